package farmer.tasks;

/**
 * Exposes a single getter that returns a BirdhouseIngredient as the seed.
 */
public interface PatchSource
{
	BirdhouseIngredient getSeed();
}
