package farmer.tasks;

/**
 * Items the tool leprechaun stores: item id, its child in the deposit side (group 126) and in the
 * store (group 125).
 */
public enum CompostItem
{
	COMPOST(6032, 9, 17),
	SUPER_COMPOST(6034, 10, 18),
	ULTRA_COMPOST(21483, 11, 19),
	EMPTY_BUCKET(1925, 8, 16),
	BOTTOMLESS_BUCKET(22997, 12, 20);

	private final int itemId;
	private final int widgetChildId;
	private final int altWidgetChildId;

	CompostItem(int itemId, int widgetChildId, int altWidgetChildId)
	{
		this.itemId = itemId;
		this.widgetChildId = widgetChildId;
		this.altWidgetChildId = altWidgetChildId;
	}

	public int getItemId()
	{
		return itemId;
	}

	/**
	 * Child in the leprechaun's deposit side, group 126.
	 */
	public int getWidgetChildId()
	{
		return widgetChildId;
	}

	/**
	 * Child in the leprechaun's store, group 125.
	 */
	public int getAltWidgetChildId()
	{
		return altWidgetChildId;
	}
}
