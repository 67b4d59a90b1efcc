package farmer.tasks;

/**
 * The player's harvesting animations, by kind of patch.
 */
public enum CropCategory
{
	HERB(2282),
	ALLOTMENT(830),
	FLOWER(2292),
	BUSH(2281);

	private final int animation;

	CropCategory(int animation)
	{
		this.animation = animation;
	}

	/**
	 * The category whose harvesting animation this is, null for any other animation.
	 */
	public static CropCategory fromAnimation(int animation)
	{
		for (CropCategory category : values())
		{
			if (category.animation == animation)
			{
				return category;
			}
		}
		return null;
	}
}
