package farmer.tasks;

import java.awt.Color;

/**
 * State of a patch or compost bin; COMPLETED is the summary "a run is due".
 */
public enum CropState
{
	HARVESTABLE(Color.GREEN),
	GROWING(Color.YELLOW),
	DEAD(Color.RED),
	EMPTY(Color.LIGHT_GRAY),
	FILLING(Color.ORANGE),
	COMPLETED(Color.CYAN);

	private final Color color;

	CropState(Color color)
	{
		this.color = color;
	}

	/**
	 * Overlay colour.
	 */
	public Color getColor()
	{
		return color;
	}
}
