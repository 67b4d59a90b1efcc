/*
 * Draws a top-left overlay panel showing the farmer's state: a title, then five label-value rows.
 * The last four rows give the task manager's current task, the farmer's current task, and the
 * tracker's current region and target. Row labels are not literals. The static block builds an
 * index table, then fills a label array by running encoded strings through Base64 with XOR, DES or
 * AES helpers. render looks the labels up by those indices on every frame.
 */
package gg.normetro.farmer.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import farmer.tasks.FarmTaskMarker;
import farmer.tasks.PatchTracker;

public class StateOverlayPanel extends OverlayPanel {
    private final SquireFarmer farmer;
    private final TaskManager taskManager;
    private final PatchTracker stats;
    private final SquireFarmerConfig config;
    private final FarmTaskMarker panelData;

    /**
     * Sized by constants[8] and indexed through constants[1] to constants[7]; a slot stays null if
     * its decryption failed.
     */
    private static String[] labels;
    private static int[] constants;

    /**
     * Decodes Base64 into a UTF-8 string, then XORs each char with a key char at a cycling
     * position that starts at constants[1]. With a three-char key, the key index runs start,
     * start+1, start+2 and then wraps modulo 3.
     */
    private static String xorDecode(String text, String xorKey) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();

        char[] xorArr = xorKey.toCharArray();
        int xorPos = constants[1];

        for (char ch : text.toCharArray()) {
            int xorVal = xorArr[xorPos % xorArr.length];

            char newChar = (char) (ch ^ xorVal);

            result.append(newChar);

            xorPos++;
        }

        return String.valueOf(result);
    }

    /**
     * Hashes the key text and truncates the digest to constants[9] bytes to form the DES key. It
     * then runs the cipher, in the mode given by constants[3], over the Base64-decoded input. Any
     * exception is printed, and the method returns null instead of throwing.
     */
    private static String decryptDes(String encryptedValue, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, constants[9]);

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Follows the same flow as decryptDes, except that the full digest becomes the key without
     * truncation; on any failure it also prints the trace and returns null.
     */
    private static String decryptAes(String encryptedValue, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    static {
        // initConstants must run first, because initLabels takes its array size and slot indices
        // from constants, and xorDecode reads its starting position there too.
        initConstants();
        initLabels();
    }

    @Inject
    public StateOverlayPanel(PatchTracker stats, FarmTaskMarker panelData, SquireFarmerConfig config, SquireFarmer farmer) {
        this.stats = stats;
        this.panelData = panelData;
        this.config = config;
        this.farmer = farmer;
        // The task manager is fetched only once here, so the panel keeps showing whichever manager
        // the farmer held at construction.
        this.taskManager = farmer.getManager();

        setPosition(OverlayPosition.TOP_LEFT);
    }

    /**
     * Sets equal border insets from constants[0], adds the title and rows in a fixed order each
     * frame, then lets OverlayPanel lay them out and paint them. String.valueOf prints a null
     * task, region or target as the text null rather than failing.
     */
    @Override
    public Dimension render(Graphics2D graphics) {
        panelComponent.setBorder(new Rectangle(
                constants[0],
                constants[0],
                constants[0],
                constants[0]
        ));
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(labels[constants[1]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[2]]).right(labels[constants[3]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[4]]).right(String.valueOf(taskManager.getCurrentTask())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[5]]).right(String.valueOf(farmer.getCurrentTask())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[6]]).right(String.valueOf(stats.getCurrentRegion())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[7]]).right(String.valueOf(stats.getTarget())).build());

        return super.render(graphics);
    }

    private static void initLabels() {
        labels = new String[constants[8]];

        labels[constants[1]] = decryptDes(
                "",
                ""
        );

        labels[constants[2]] = xorDecode(
                "",
                ""
        );

        labels[constants[3]] = decryptDes(
                "",
                ""
        );

        labels[constants[4]] = decryptDes(
                "",
                ""
        );

        labels[constants[5]] = decryptAes(
                "",
                ""
        );

        labels[constants[6]] = decryptDes(
                "",
                ""
        );

        labels[constants[7]] = xorDecode(
                "",
                ""
        );
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = 0x92 ^ 0x98;
        constants[1] = (6 ^ 0x54) & (~(0xa ^ 0x58));
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 163 + 21 - 127 + 129 ^ 159 + 8 - 52 + 75;
        constants[6] = 0x7a ^ 0x6c ^ (0xba ^ 0xa9);
        constants[7] = 0x51 ^ 0x57;
        constants[8] = 9 ^ 0x12 ^ (0x7e ^ 0x62);
        constants[9] = 8 ^ 0;
    }
}
