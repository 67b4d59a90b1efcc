package farmer.tasks;

/**
 * Produce of a patch or compost bin, with the game's farming varbit values that
 * {@link PatchType#getState(int)} decodes.
 * <p>
 * Crops: {@code first} is the value of growing stage 0, {@code growing} values follow (stages
 * 0..growing-1), then {@code harvest} harvestable ones. {@code diseased}/{@code dead} are the values
 * of diseased/dead stage 1 (stages 1..growing-1 follow), -1 when not listed. A bush has one more
 * growing stage, check-health, at {@code checkHealth}. Bins: {@code first} is the value of one
 * compostable item (see {@link PatchType}), {@code harvest} the bin's capacity.
 */
public enum CropType
{
	// weeds grow on every patch type but grapes; decoded by PatchType itself
	WEEDS(6055, null, -1, 4, 0, -1, -1),
	// a herb patch's dead herbs: the game doesn't keep which herb it was
	ANY_HERB(-1, PatchType.HERB, -1, 4, 0, -1, 170),

	// herbs (grimy herb): 4 growing, 3 harvestable, diseased 128 + 3 a herb, dead as ANY_HERB
	GUAM(199, PatchType.HERB, 4, 4, 3, 128, -1),
	MARRENTILL(201, PatchType.HERB, 11, 4, 3, 131, -1),
	TARROMIN(203, PatchType.HERB, 18, 4, 3, 134, -1),
	HARRALANDER(205, PatchType.HERB, 25, 4, 3, 137, -1),
	RANARR(207, PatchType.HERB, 32, 4, 3, 140, -1),
	TOADFLAX(3049, PatchType.HERB, 39, 4, 3, 143, -1),
	IRIT(209, PatchType.HERB, 46, 4, 3, 146, -1),
	AVANTOE(211, PatchType.HERB, 53, 4, 3, 149, -1),
	KWUARM(213, PatchType.HERB, 60, 4, 3, 152, -1),
	SNAPDRAGON(3051, PatchType.HERB, 67, 4, 3, 155, -1),
	CADANTINE(215, PatchType.HERB, 74, 4, 3, 158, -1),
	LANTADYME(2485, PatchType.HERB, 81, 4, 3, 161, -1),
	DWARF_WEED(217, PatchType.HERB, 88, 4, 3, 164, -1),
	TORSTOL(219, PatchType.HERB, 95, 4, 3, 167, -1),

	// allotments: diseased = growing value + 128, dead = + 192 (watered = + 64, see PatchType)
	POTATO(1942, PatchType.ALLOTMENT, 6, 4, 3, 135, 199),
	ONION(1957, PatchType.ALLOTMENT, 13, 4, 3, 142, 206),
	CABBAGE(1965, PatchType.ALLOTMENT, 20, 4, 3, 149, 213),
	TOMATO(1982, PatchType.ALLOTMENT, 27, 4, 3, 156, 220),
	SWEETCORN(5986, PatchType.ALLOTMENT, 34, 6, 3, 163, 227),
	STRAWBERRY(5504, PatchType.ALLOTMENT, 43, 6, 3, 172, 236),
	WATERMELON(5982, PatchType.ALLOTMENT, 52, 8, 3, 181, 245),

	// flowers: as allotments, one harvestable value
	MARIGOLD(6010, PatchType.FLOWER, 8, 4, 1, 137, 201),
	ROSEMARY(6014, PatchType.FLOWER, 13, 4, 1, 142, 206),
	NASTURTIUM(6012, PatchType.FLOWER, 18, 4, 1, 147, 211),
	WOAD(1793, PatchType.FLOWER, 23, 4, 1, 152, 216),
	LIMPWURT(225, PatchType.FLOWER, 28, 4, 1, 157, 221),

	// bushes (berries): diseased = growing value + 64, dead = + 128, check-health 250 on
	REDBERRY(1951, PatchType.BUSH, 5, 5, 5, 70, 134, 250),
	CADAVABERRY(753, PatchType.BUSH, 15, 6, 5, 80, 144, 251),
	DWELLBERRY(2126, PatchType.BUSH, 26, 7, 5, 91, 155, 252),
	JANGERBERRY(247, PatchType.BUSH, 38, 8, 5, 103, 167, 253),
	WHITEBERRY(239, PatchType.BUSH, 51, 8, 5, 116, 180, 254),

	GIANT_SEAWEED(21504, PatchType.SEAWEED, 4, 4, 3, 11, 14),
	// grape vines: 0 empty, 1 saltpetre added (see PatchType); no disease
	GRAPES(1987, PatchType.GRAPES, 2, 7, 5, -1, -1),

	// bins (compost item): first = one compostable item, capacity
	COMPOST(6032, PatchType.COMPOST, 1, 15),
	SUPERCOMPOST(6034, PatchType.COMPOST, 33, 15),
	GIANT_COMPOST(6032, PatchType.GIANT_COMPOST, 1, 30),
	GIANT_SUPERCOMPOST(6034, PatchType.GIANT_COMPOST, 33, 30);

	/** A bin's growing stages: rotting 0 and 1, then rotted (ready to open). */
	static final int BIN_STAGES = 3;

	private final int itemId;
	private final PatchType patchType;
	final int first;
	final int growing;
	final int harvest;
	final int diseased;
	final int dead;
	final int checkHealth;

	CropType(int itemId, PatchType patchType, int first, int growing, int harvest, int diseased, int dead, int checkHealth)
	{
		this.itemId = itemId;
		this.patchType = patchType;
		this.first = first;
		this.growing = growing;
		this.harvest = harvest;
		this.diseased = diseased;
		this.dead = dead;
		this.checkHealth = checkHealth;
	}

	CropType(int itemId, PatchType patchType, int first, int growing, int harvest, int diseased, int dead)
	{
		this(itemId, patchType, first, growing, harvest, diseased, dead, -1);
	}

	CropType(int itemId, PatchType patchType, int first, int capacity)
	{
		this(itemId, patchType, first, BIN_STAGES, capacity, -1, -1, -1);
	}

	/**
	 * The produce's item id (a bin's compost item; -1 for ANY_HERB).
	 */
	public int getItemId()
	{
		return itemId;
	}

	/**
	 * The patch type it grows in, null for weeds (every type).
	 */
	public PatchType getPatchType()
	{
		return patchType;
	}

	/**
	 * Number of growing stages (a bush's include check-health, a bin's rotting and rotted).
	 */
	public int getMaxStage()
	{
		return checkHealth < 0 ? growing : growing + 1;
	}

	/**
	 * What a growing patch will give: its harvestable states (a bin's capacity).
	 */
	public int getGrowingYield()
	{
		return harvest;
	}

	/**
	 * What a harvestable patch gives: its harvestable states (a bin's capacity).
	 */
	public int getHarvestYield()
	{
		return harvest;
	}

	/**
	 * Items in a harvestable patch or a filling bin: harvestable states, a bin's capacity.
	 */
	public int getHarvestQuantity()
	{
		return harvest;
	}

	/**
	 * Items it takes: seeds to plant (3 for allotments, else 1), compostables to fill a bin.
	 */
	public int getBaseQuantity()
	{
		if (patchType == PatchType.COMPOST || patchType == PatchType.GIANT_COMPOST)
		{
			return harvest;
		}
		return patchType == PatchType.ALLOTMENT ? 3 : 1;
	}

	/**
	 * The compost type a bin's produce makes, null for any other produce.
	 */
	public static CropType fromProduce(CropType produce)
	{
		if (produce == COMPOST || produce == GIANT_COMPOST)
		{
			return COMPOST;
		}
		if (produce == SUPERCOMPOST || produce == GIANT_SUPERCOMPOST)
		{
			return SUPERCOMPOST;
		}
		return null;
	}

	/**
	 * The harvestable state of this produce.
	 */
	public PatchState getPatchState()
	{
		return new PatchState(this, CropState.HARVESTABLE, 0);
	}
}
