/*
 * Lists the allotment seeds a location can be set to; each constant wraps one seed, which getSeed
 * returns so LocationConfig reads every patch option through PatchSource alike.
 */
package farmer.tasks;

/**
 * Allotment option: the seed to plant.
 */
public enum AllotmentPatch implements PatchSource
{
	POTATO(BirdhouseIngredient.POTATO_SEED),
	ONION(BirdhouseIngredient.ONION_SEED),
	CABBAGE(BirdhouseIngredient.CABBAGE_SEED),
	TOMATO(BirdhouseIngredient.TOMATO_SEED),
	SWEETCORN(BirdhouseIngredient.SWEETCORN_SEED),
	STRAWBERRY(BirdhouseIngredient.STRAWBERRY_SEED),
	WATERMELON(BirdhouseIngredient.WATERMELON_SEED);

	private final BirdhouseIngredient seed;

	AllotmentPatch(BirdhouseIngredient seed)
	{
		this.seed = seed;
	}

	@Override
	public BirdhouseIngredient getSeed()
	{
		return seed;
	}
}
