package farmer.tasks;

/**
 * Grape vine option: the seed to plant.
 */
public enum GrapesPatch implements PatchSource
{
	GRAPES(BirdhouseIngredient.GRAPE_SEED);

	private final BirdhouseIngredient seed;

	GrapesPatch(BirdhouseIngredient seed)
	{
		this.seed = seed;
	}

	@Override
	public BirdhouseIngredient getSeed()
	{
		return seed;
	}
}
