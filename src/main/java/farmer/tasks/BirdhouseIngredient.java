/*
 * Ties each plantable seed or spore to its inventory item id and the CropType it grows. The patch
 * option enums, such as AllotmentPatch and HerbPatch, each wrap one of these, and
 * LocationConfig.seedFor hands it on. getCropType is then how a configured option is compared with
 * what a patch holds.
 */
package farmer.tasks;

/**
 * Farming seeds: item id and the crop each grows.
 */
public enum BirdhouseIngredient
{
	/**
	 * Herb seeds take consecutive item ids, 5291 to 5304, one per herb crop in CropType's order.
	 */
	GUAM_SEED(5291, CropType.GUAM),
	MARRENTILL_SEED(5292, CropType.MARRENTILL),
	TARROMIN_SEED(5293, CropType.TARROMIN),
	HARRALANDER_SEED(5294, CropType.HARRALANDER),
	RANARR_SEED(5295, CropType.RANARR),
	TOADFLAX_SEED(5296, CropType.TOADFLAX),
	IRIT_SEED(5297, CropType.IRIT),
	AVANTOE_SEED(5298, CropType.AVANTOE),
	KWUARM_SEED(5299, CropType.KWUARM),
	SNAPDRAGON_SEED(5300, CropType.SNAPDRAGON),
	CADANTINE_SEED(5301, CropType.CADANTINE),
	LANTADYME_SEED(5302, CropType.LANTADYME),
	DWARF_WEED_SEED(5303, CropType.DWARF_WEED),
	TORSTOL_SEED(5304, CropType.TORSTOL),

	POTATO_SEED(5318, CropType.POTATO),
	ONION_SEED(5319, CropType.ONION),
	CABBAGE_SEED(5324, CropType.CABBAGE),
	TOMATO_SEED(5322, CropType.TOMATO),
	SWEETCORN_SEED(5320, CropType.SWEETCORN),
	STRAWBERRY_SEED(5323, CropType.STRAWBERRY),
	WATERMELON_SEED(5321, CropType.WATERMELON),

	MARIGOLD_SEED(5096, CropType.MARIGOLD),
	ROSEMARY_SEED(5097, CropType.ROSEMARY),
	NASTURTIUM_SEED(5098, CropType.NASTURTIUM),
	WOAD_SEED(5099, CropType.WOAD),
	LIMPWURT_SEED(5100, CropType.LIMPWURT),

	REDBERRY_SEED(5101, CropType.REDBERRY),
	CADAVABERRY_SEED(5102, CropType.CADAVABERRY),
	DWELLBERRY_SEED(5103, CropType.DWELLBERRY),
	JANGERBERRY_SEED(5104, CropType.JANGERBERRY),
	WHITEBERRY_SEED(5105, CropType.WHITEBERRY),

	SEAWEED_SPORE(21490, CropType.GIANT_SEAWEED),
	GRAPE_SEED(13657, CropType.GRAPES);

	private final int itemId;
	/**
	 * The crop it grows; DigPatchTask compares it with the patch's current produce to decide
	 * whether to dig the patch up.
	 */
	private final CropType cropType;

	BirdhouseIngredient(int itemId, CropType cropType)
	{
		this.itemId = itemId;
		this.cropType = cropType;
	}

	public int getItemId()
	{
		return itemId;
	}

	/**
	 * The crop this seed grows.
	 */
	public CropType getCropType()
	{
		return cropType;
	}
}
