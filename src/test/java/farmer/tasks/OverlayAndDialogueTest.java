package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.host.Host;
import gg.normetro.client.host.World;
import gg.normetro.farmer.SquireFarmerConfig;
import gg.normetro.farmer.overlay.StateOverlayPanel;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;

import org.junit.jupiter.api.Test;

class OverlayAndDialogueTest
{
	private static final String[] GUILD = {"varbit.7909=50", "inventory=952,1925",
		"object.1=34631,Big Compost Bin,1247,3731,0,7909,Open;Take-from",
		"config.null.farming_guildnull=true", "config.null.farming_guild=true"};

	private static Host guild(String player, String... lines)
	{
		List<String> all = new ArrayList<>(Arrays.asList(GUILD));
		all.add("player=" + player);
		all.addAll(Arrays.asList(lines));
		return TestHost.start(all.toArray(new String[0]));
	}

	@Test
	void overlaysShowTheRun()
	{
		Host host = guild("1245,3728,0");
		TestHost.tick(host, 3);
		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		host.getInjector().getInstance(ModelOutlineRenderer.class).setGraphics(g);
		List<String> rights = new ArrayList<>();
		for (Overlay overlay : host.getInjector().getInstance(OverlayManager.class).getOverlays())
		{
			overlay.render(g);
			if (overlay instanceof StateOverlayPanel)
			{
				for (LayoutableRenderableEntity line : ((StateOverlayPanel) overlay).panelComponent.getChildren())
				{
					if (line instanceof LineComponent)
					{
						rights.add(((LineComponent) line).getRight());
					}
				}
			}
		}
		assertEquals(Arrays.asList(null, "Harvesting the compost bin", "HERBS", "Farming Guild", "null"), rights);
		// the bin (2 tiles east, 3 north of the player) outlined in its state's colour
		assertEquals(CropState.HARVESTABLE.getColor().getRGB(), image.getRGB(382 + 64 - 16, 251 - 96 - 16));
	}

	@Test
	void gardenerDialogueFlagsHisOnlyPatch()
	{
		// a model that is not a chat head
		Host host = TestHost.start("widget.231.1=|1|2663", "widget.231.2=Elstan", "widget.231.3=", "player=3054,3307,0");
		TestHost.tick(host, 1);
		assertEquals(Map.of(), World.profile);

		World.widgets.put("231.1", new Widget(231, 1, "", false, 2, 2663));
		TestHost.tick(host, 1);
		assertEquals(Map.of(".Falador4771", "true"), World.profile);
	}

	@Test
	void movesToTheNextRegion()
	{
		assertTrue(TestHost.tick(guild("2846,3934,0"), 4).contains("walk to " + AccountKey.FARMING_GUILD.getWorldPoint()));

		Host host = guild("1245,3728,0");
		TestHost.tick(host, 3);
		assertEquals(AccountKey.FARMING_GUILD.getWorldPoint(), RegionUtil.getNextRegion());
		assertFalse(host.getInjector().getInstance(MoveToNextRegion.class).run());
	}

	@Test
	void banksForMissingSeeds()
	{
		Host host = guild("1245,3728,0", "item.5291=Guam seed||stackable", "bank=5291x20", "bankOpen=true");
		HerbSeedBankingTask task = new HerbSeedBankingTask(host.getInjector().getInstance(SquireFarmerConfig.class),
			host.getPlugin(), new PatchTrackerTest.Seeded(host.getInjector()));
		assertTrue(task.run());
		assertEquals(List.of("withdraw 5291 x20"), World.getLog());
		assertFalse(task.run());

		World.inventory.clear();
		World.bank.put(5291, 0);
		assertTrue(task.run());
		assertTrue(World.getLog().contains("plug-in stopped"));
	}
}
