/*
 * Lists the flower seeds a location's flower patch can be set to; getSeed returns the wrapped seed
 * for LocationConfig.seedFor to pass on.
 */
package farmer.tasks;

/**
 * Flower patch option: the seed to plant.
 */
public enum FlowerPatch implements PatchSource
{
	MARIGOLD(BirdhouseIngredient.MARIGOLD_SEED),
	ROSEMARY(BirdhouseIngredient.ROSEMARY_SEED),
	NASTURTIUM(BirdhouseIngredient.NASTURTIUM_SEED),
	WOAD(BirdhouseIngredient.WOAD_SEED),
	LIMPWURT(BirdhouseIngredient.LIMPWURT_SEED);

	private final BirdhouseIngredient seed;

	FlowerPatch(BirdhouseIngredient seed)
	{
		this.seed = seed;
	}

	@Override
	public BirdhouseIngredient getSeed()
	{
		return seed;
	}
}
