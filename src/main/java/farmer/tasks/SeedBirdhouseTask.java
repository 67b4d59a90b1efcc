package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 5, name = "Seeding birdhouse")
public class SeedBirdhouseTask extends BirdhouseTask {

	// Encoded string table, decoded once when the class loads
	private static final String[] STRINGS = { xorDecode("", "") };

	@Inject
	protected SeedBirdhouseTask(final SquireFarmer plugin,
								final SquireFarmerConfig config,
								final BirdhouseState birdhouseState) {
		super(plugin, config, birdhouseState, BirdhouseSeed.BUILT);
	}

	@Override
	public boolean processBirdhouse(final Birdhouse birdhouse) {
		TileObject obj = context.getPlotObject(birdhouse);
		if (Objects.isNull(obj) || obj.distanceTo(Players.getLocal()) > 16) {
			return false;
		}

		Item seed = Inventory.getFirst(i -> i.isStackable() && i.getName().toLowerCase().contains(STRINGS[0]));
		if (Objects.nonNull(seed)) {
			seed.useOn(obj);
			context.getProcessedPlots().add(birdhouse);
			return true;
		} else {
			return false;
		}
	}

	// Base64-decodes the data and XORs it with the repeating key
	private static String xorDecode(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
