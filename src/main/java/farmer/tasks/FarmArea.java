package farmer.tasks;

/**
 * The two kinds of run the plug-in does.
 */
public enum FarmArea
{
	HERBS,
	BIRD_HOUSE
}
