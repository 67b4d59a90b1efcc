/*
 * Lists the berry bush seeds a location's bush patch can be set to; getSeed returns the wrapped
 * seed, which LocationConfig.patchFor reaches for any BUSH patch.
 */
package farmer.tasks;

/**
 * Bush patch option: the seed to plant.
 */
public enum BushPatch implements PatchSource
{
	REDBERRY(BirdhouseIngredient.REDBERRY_SEED),
	CADAVABERRY(BirdhouseIngredient.CADAVABERRY_SEED),
	DWELLBERRY(BirdhouseIngredient.DWELLBERRY_SEED),
	JANGERBERRY(BirdhouseIngredient.JANGERBERRY_SEED),
	WHITEBERRY(BirdhouseIngredient.WHITEBERRY_SEED);

	private final BirdhouseIngredient seed;

	BushPatch(BirdhouseIngredient seed)
	{
		this.seed = seed;
	}

	@Override
	public BirdhouseIngredient getSeed()
	{
		return seed;
	}
}
