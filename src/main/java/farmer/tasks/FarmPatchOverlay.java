/*
 * Draws a coloured outline and three text lines over farming patches in the tracker's current
 * region. onGameTick refreshes the tileObjects cache every tick, and render only reads it. Because
 * of that, a patch is drawn only after a tick has found its scene object. Each frame draws the
 * tracker's target and the region's first available patch, and these may be the same patch.
 */
package farmer.tasks;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;

public class FarmPatchOverlay extends Overlay
{
	private final PatchTracker farmData;

	private final SquireFarmer farmer;

	/**
	 * Filled by onGameTick and read by drawPatch. A patch whose object is no longer found is
	 * removed, so a stale object is never outlined.
	 */
	private final Map<FarmingPatch, TileObject> tileObjects = new HashMap<>();

	private final ModelOutlineRenderer outlineRenderer;

	private final Client client;

	private final SquireFarmerConfig config;

	private PatchLocation patchBoard;

	@Inject
	public FarmPatchOverlay(SquireFarmer farmer, SquireFarmerConfig config, PatchTracker farmData, ModelOutlineRenderer outlineRenderer, Client client)
	{
		// An ABOVE_SCENE layer with a DYNAMIC position lets the drawing follow each object's
		// canvas point instead of a fixed screen anchor.
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPosition(OverlayPosition.DYNAMIC);

		this.farmer = farmer;
		this.config = config;
		this.farmData = farmData;
		this.outlineRenderer = outlineRenderer;
		this.client = client;
	}

	@Override
	public Dimension render(Graphics2D d)
	{
		PatchLocation region = farmData.getCurrentRegion();

		if (region == null)
			return null;

		// Either value may be null; drawPatch returns early for null.
		FarmingPatch next = farmData.getTarget(),
		available = region.findAvailablePatch();

		drawPatch(d, next);
		drawPatch(d, available);

		return null;
	}

	private void drawPatch(Graphics2D d, FarmingPatch patch)
	{
		if (patch == null)
			return;

		PatchState state = patch.getPatchState();

		// Only the tick handler fills this map, so nothing is drawn until the first tick after
		// entering a region.
		if (!tileObjects.containsKey(patch))
			return;

		Point location = tileObjects.get(patch).getCanvasLocation();

		// A null canvas point means the object has no screen position, so neither the outline nor
		// the text is drawn.
		if (location == null)
			return;

		outlineRenderer.drawOutline(tileObjects.get(patch), 1, state.getCropState().getColor(), 1);

		// Text starts 20 px right of and below the object's point, and each later line sits 10 px
		// lower. For example, a point at (100,200) puts the lines at (120,220), (120,230) and
		// (120,240).
		location = location.offset(20, 20);
		// Each label is a format string with one %s, filled in turn with the crop state name, the
		// produce and the stage.
		OverlayUtil.renderTextLocation(d, location, String.format(labelTexts[0], state.getCropState().name()), state.getCropState().getColor());

		location = location.offset(0, 10);
		OverlayUtil.renderTextLocation(d, location, String.format(labelTexts[1], state.getProduce()), state.getCropState().getColor());

		location = location.offset(0, 10);
		OverlayUtil.renderTextLocation(d, location, String.format(labelTexts[2], state.getStage()), state.getCropState().getColor());
	}

	@Subscribe
	public void onGameTick(GameTick e)
	{
		patchBoard = farmData.getCurrentRegion();

		if (patchBoard == null)
			return;

		FarmingPatch[] allPatches = patchBoard.getPatches();

		for (FarmingPatch patch : allPatches)
		{
			// Null slots in the patch array are skipped and leave their cache entries untouched.
			if (patch == null)
				continue;

			TileObject object = patch.findNearestObject(client);

			if (object == null)
			{
				tileObjects.remove(patch);

				continue;
			}

			tileObjects.put(patch, object);
		}
	}

	// Label texts stuff
	private static String[] labelTexts = new String[3]; static {
    // Built once when the class loads and shared by every instance.
    labelTexts[0] = decodeLabel("", "");
    labelTexts[1] = decodeLabel("", "");
    labelTexts[2] = decodeLabel("", "");
}

	private static String decodeLabel(String str, String key)
{
    // Base64-decodes the input as UTF-8 text, then XORs each character with the key's characters
    // in turn.
    byte[] decodedBytes = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
    str = new String(decodedBytes, StandardCharsets.UTF_8);
    StringBuilder stringBuilder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = 0;
    for(char c : str.toCharArray())
    {
        // The modulo wraps the key, so a 3-character key uses key index 1 for the fifth character.
        stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
        keyIndex++;
    }
    return String.valueOf(stringBuilder);
}
}
