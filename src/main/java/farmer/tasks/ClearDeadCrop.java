/*
 * Clears a dead crop from the current target patch: the filter passed to the parent accepts only
 * patches whose crop state is DEAD, and performOn chooses the object option equal to ACTION.
 * Control comes through the inherited run, which checks busyness, the target, reachability and the
 * filter before it calls performOn.
 */
package farmer.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;

@TaskDesc(
        name = "Clearing dead crop",
        priority = 5,
        blocking = true
)
public class ClearDeadCrop extends CropObjectTask {

    private static final String ACTION = decode("", "");

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Inject
    public ClearDeadCrop(PatchTracker context, SquireFarmerConfig config, Client client) {

        super(context, config, client, state -> state.getCropState() == CropState.DEAD);
    }

    @Override
    public boolean isBusy() {

        // When the parent reports busy, this pauses with sleep(4) before reporting busy, so each
        // retry waits first.
        if (super.isBusy()) {

            sleep(4);
            return true;
        }

        return false;
    }

    @Override
    public boolean performOn(FarmingPatch patch) {

        sleep(3);

        // Returns false without interacting when no patch object is found; otherwise it returns
        // true whether or not any option matched ACTION.
        return interactWithObject(patch, obj -> obj.interact(option -> ACTION.equals(option)));
    }
}
