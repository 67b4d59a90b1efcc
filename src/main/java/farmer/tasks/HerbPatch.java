/*
 * Lists the herb options for a location's herb patch; getSeed returns the wrapped seed, which
 * LocationConfig.seedFor passes on.
 */
package farmer.tasks;

/**
 * Herb patch option: the seed to plant, none for NOTHING and DEFAULT.
 */
public enum HerbPatch implements PatchSource
{
	/**
	 * NOTHING and DEFAULT still count as a chosen option in LocationConfig.hasPatchFor and
	 * isDisabled, but their seed is null, so isEnabledFor and FarmingContext.getSelectedCrop skip
	 * such a patch.
	 */
	NOTHING(null),
	DEFAULT(null),
	GUAM(BirdhouseIngredient.GUAM_SEED),
	MARRENTILL(BirdhouseIngredient.MARRENTILL_SEED),
	TARROMIN(BirdhouseIngredient.TARROMIN_SEED),
	HARRALANDER(BirdhouseIngredient.HARRALANDER_SEED),
	RANARR(BirdhouseIngredient.RANARR_SEED),
	TOADFLAX(BirdhouseIngredient.TOADFLAX_SEED),
	IRIT(BirdhouseIngredient.IRIT_SEED),
	AVANTOE(BirdhouseIngredient.AVANTOE_SEED),
	KWUARM(BirdhouseIngredient.KWUARM_SEED),
	SNAPDRAGON(BirdhouseIngredient.SNAPDRAGON_SEED),
	CADANTINE(BirdhouseIngredient.CADANTINE_SEED),
	LANTADYME(BirdhouseIngredient.LANTADYME_SEED),
	DWARF_WEED(BirdhouseIngredient.DWARF_WEED_SEED),
	TORSTOL(BirdhouseIngredient.TORSTOL_SEED);

	private final BirdhouseIngredient seed;

	HerbPatch(BirdhouseIngredient seed)
	{
		this.seed = seed;
	}

	@Override
	public BirdhouseIngredient getSeed()
	{
		return seed;
	}
}
