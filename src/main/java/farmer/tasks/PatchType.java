package farmer.tasks;

/**
 * Kinds of farming patch and compost bin; decodes a patch's varbit value with the table in
 * {@link CropType}.
 */
public enum PatchType
{
	ALLOTMENT(null, 64),
	HERB(null, 0),
	FLOWER(null, 64),
	BUSH(null, 0),
	SEAWEED(null, 0),
	GRAPES(null, 0),
	COMPOST("Compost Bin", 0),
	GIANT_COMPOST("Big Compost Bin", 0);

	/** Bin values from the one for a single compostable item: 15 filling, 15 ready, 2 rotting. */
	private static final int BIN_COUNT = 15, BIN_ROTTING = 30, BIN_ROTTED = 93;

	private final String objectName;
	/** Watered growing stages are this far above the plain ones, 0 for none. */
	private final int watered;

	PatchType(String objectName, int watered)
	{
		this.objectName = objectName;
		this.watered = watered;
	}

	/**
	 * A bin's object name, null for patches (found by their varbit).
	 */
	public String getObjectName()
	{
		return objectName;
	}

	/**
	 * The state a patch of this type shows for its varbit value, null for a value no listed crop
	 * covers. Diseased stages count as growing.
	 */
	public PatchState getState(int value)
	{
		if (value < 0)
		{
			return null;
		}
		if (this == COMPOST || this == GIANT_COMPOST)
		{
			return binState(value);
		}
		if (this == GRAPES && value <= 1)
		{
			return new PatchState(CropType.GRAPES, CropState.EMPTY, value);
		}
		if (this != GRAPES && value <= 3)
		{
			return new PatchState(CropType.WEEDS, CropState.GROWING, 3 - value);
		}
		for (CropType crop : CropType.values())
		{
			PatchState state = crop.getPatchType() == this ? cropState(crop, value) : null;
			if (state != null)
			{
				return state;
			}
		}
		return null;
	}

	private PatchState cropState(CropType crop, int value)
	{
		if (in(value, crop.first, crop.growing))
		{
			return new PatchState(crop, CropState.GROWING, value - crop.first);
		}
		if (in(value, crop.first + crop.growing, crop.harvest))
		{
			return new PatchState(crop, CropState.HARVESTABLE, value - crop.first - crop.growing);
		}
		if (watered > 0 && in(value - watered, crop.first, crop.growing))
		{
			return new PatchState(crop, CropState.GROWING, value - watered - crop.first);
		}
		if (in(value, crop.diseased, crop.growing - 1))
		{
			return new PatchState(crop, CropState.GROWING, value - crop.diseased + 1);
		}
		if (in(value, crop.dead, crop.growing - 1))
		{
			return new PatchState(crop, CropState.DEAD, value - crop.dead + 1);
		}
		if (value == crop.checkHealth)
		{
			return new PatchState(crop, CropState.GROWING, crop.growing);
		}
		return null;
	}

	private PatchState binState(int value)
	{
		for (CropType crop : CropType.values())
		{
			if (crop.getPatchType() != this)
			{
				continue;
			}
			if (value == 0)
			{
				return new PatchState(crop, CropState.EMPTY, 0);
			}
			int n = value - crop.first;
			if (in(n, 0, BIN_COUNT))
			{
				return new PatchState(crop, CropState.FILLING, n + 1);
			}
			if (in(n, BIN_COUNT, BIN_COUNT))
			{
				return new PatchState(crop, CropState.HARVESTABLE, n - BIN_COUNT + 1);
			}
			if (in(n, BIN_ROTTING, CropType.BIN_STAGES - 1))
			{
				return new PatchState(crop, CropState.GROWING, n - BIN_ROTTING);
			}
			if (n == BIN_ROTTED)
			{
				return new PatchState(crop, CropState.GROWING, CropType.BIN_STAGES - 1);
			}
		}
		return null;
	}

	/** Whether value lies in [from, from + count); a negative from is no range. */
	private static boolean in(int value, int from, int count)
	{
		return from >= 0 && value >= from && value < from + count;
	}
}
