// The stand-in host's launcher: runs the plug-in on a scenario file and prints what it does.
package gg.normetro.client.host;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import farmer.tasks.FarmPatchOverlay;
import gg.normetro.farmer.overlay.StateOverlayPanel;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;

/** Usage: Launcher &lt;scenario.properties&gt; */
public final class Launcher
{
	private Launcher()
	{
	}

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		if (args.length != 1)
		{
			System.err.println("usage: Launcher <scenario.properties>");
			System.exit(2);
		}
		Properties scenario = new Properties();
		try (Reader r = Files.newBufferedReader(Path.of(args[0])))
		{
			scenario.load(r);
		}
		Host host = Host.start(scenario);
		int printed = print(0);
		int ticks = Integer.parseInt(scenario.getProperty("ticks", "10").trim());
		for (int n = 1; n <= ticks; n++)
		{
			host.tick();
			String run;
			try
			{
				run = String.valueOf(host.getPlugin().getCurrentTask());
			}
			catch (Exception e)
			{
				run = "failed: " + e;
			}
			System.out.println("tick " + n + " | manager: " + host.getPlugin().getManager().getCurrentTask() + " | run: " + run);
			printed = print(printed);
		}

		OverlayManager overlays = host.getInjector().getInstance(OverlayManager.class);
		System.out.println("state panel:");
		BufferedImage panelImage = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
		for (Overlay o : overlays.getOverlays())
		{
			if (o instanceof StateOverlayPanel)
			{
				StateOverlayPanel panel = (StateOverlayPanel) o;
				if (render(panel, panelImage.createGraphics()))
				{
					printLines(panel.panelComponent.getChildren());
				}
			}
		}

		String screenshot = scenario.getProperty("screenshot");
		if (screenshot != null && !screenshot.isBlank())
		{
			BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			host.getInjector().getInstance(ModelOutlineRenderer.class).setGraphics(g);
			for (Overlay o : overlays.getOverlays())
			{
				if (o instanceof FarmPatchOverlay)
				{
					render(o, g);
				}
			}
			for (Overlay o : overlays.getOverlays())
			{
				if (o instanceof StateOverlayPanel)
				{
					Graphics2D panelGraphics = (Graphics2D) g.create(10, 10, 745, 483);
					render(o, panelGraphics);
					panelGraphics.dispose();
				}
			}
			g.dispose();
			File file = new File(screenshot.trim());
			ImageIO.write(image, "png", file);
			System.out.println("screenshot: " + file.getPath());
		}
		print(printed);
		System.exit(0);
	}

	/** Renders one overlay (a panel starts from no lines); prints and gives false on an exception. */
	private static boolean render(Overlay overlay, Graphics2D g)
	{
		if (overlay instanceof StateOverlayPanel)
		{
			((StateOverlayPanel) overlay).panelComponent.getChildren().clear();
		}
		try
		{
			overlay.render(g);
			return true;
		}
		catch (Exception e)
		{
			System.out.println("  " + overlay.getClass().getSimpleName() + " failed: " + e);
			return false;
		}
	}

	private static void printLines(List<LayoutableRenderableEntity> lines)
	{
		for (LayoutableRenderableEntity e : lines)
		{
			if (e instanceof TitleComponent)
			{
				System.out.println("  " + ((TitleComponent) e).getText());
			}
			else if (e instanceof LineComponent)
			{
				System.out.println("  " + ((LineComponent) e).getLeft() + " | " + ((LineComponent) e).getRight());
			}
		}
	}

	/** Prints the log lines from index from on, indented; gives the new count. */
	private static int print(int from)
	{
		List<String> log = World.getLog();
		for (int i = from; i < log.size(); i++)
		{
			System.out.println("    " + log.get(i));
		}
		return log.size();
	}
}
