package farmer.tasks;

/**
 * Seaweed patch option: the spore to plant.
 */
public enum Herb implements PatchSource
{
	GIANT_SEAWEED(BirdhouseIngredient.SEAWEED_SPORE);

	private final BirdhouseIngredient seed;

	Herb(BirdhouseIngredient seed)
	{
		this.seed = seed;
	}

	@Override
	public BirdhouseIngredient getSeed()
	{
		return seed;
	}
}
