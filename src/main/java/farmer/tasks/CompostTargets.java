/*
 * Holds static composting targets: two int limits, the set of patch types that take compost, and
 * the item ids of crops that belong to those patches or are weeds. The static block must set
 * constants first, because the limits and the filter both read it. patches must also exist before
 * compostIds is built, because the filter queries it.
 */
package farmer.tasks;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CompostTargets {
    public static final int lowLimit;
    public static final int highLimit;
    public static final Set<PatchType> patches;
    public static final Set<Integer> compostIds;
    private static int[] constants;

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = (0x3b ^ 0x2c) & (~(0x71 ^ 0x66));
        constants[2] = 0x7a ^ 0x5c ^ (0x41 ^ 0x19);
        constants[3] = 0x27 ^ 0x5a;
    }

    static {
        initConstants();
        lowLimit = constants[2];
        highLimit = constants[3];
        patches = new CompostablePatchSet();
        // Entries whose patch type is compostable, plus weeds
        compostIds = Stream.of(CropType.values())
                .filter(c -> {
                    int n;
                    // n becomes constants[1] only when the crop's patch type is outside patches
                    // and the crop is not WEEDS. Every other crop gets constants[0], and the test
                    // on n decides whether the crop is kept; collecting into a set then merges
                    // crops that share an item id.
                    if (isZero(CompostTargets.patches.contains(c.getPatchType()) ? constants[0] : constants[1]) && !isSame(c, CropType.WEEDS)) {
                        n = constants[1];
                    } else {
                        n = constants[0];
                        if ("   ".length() <= 0) {
                            return ((0x8d ^ 0xa2 ^ (0xb3 ^ 0xd8)) & (0x55 ^ 0x68 ^ (0x1e ^ 0x2a) ^ (-" ".length())) & ((0xf3 ^ 0x8a) & (0x8a ^ 0xbc ^ (0x35 ^ 0x2e) ^ (-" ".length()))) & (0x94 ^ 0xba ^ (0x6c ^ 0x33) ^ (-" ".length()))) != 0;
                        }
                    }
                    return (n & constants[0]) != 0;
                })
                .map(CropType::getItemId)
                .collect(Collectors.toUnmodifiableSet());
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }
}
