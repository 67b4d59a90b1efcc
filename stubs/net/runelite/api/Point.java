// Stand-in for the game client's Point: a position on the canvas.
package net.runelite.api;

public final class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public Point offset(int dx, int dy)
	{
		return new Point(x + dx, y + dy);
	}
}
