/*
 * Maps each FarmArea ordinal to a case number, 1 for HERBS and 2 for BIRD_HOUSE, read from ints,
 * which initIntTable fills first. A constant missing at runtime throws NoSuchFieldError, which is
 * caught, so its slot stays 0.
 */
package farmer.tasks;

public class FarmAreaSwitchMap {
    public static final int[] $SwitchMap$farmer$tasks$FarmArea;
    private static int[] ints;
    static {
        initIntTable();
        $SwitchMap$farmer$tasks$FarmArea = new int[FarmArea.values().length];
        try {
            $SwitchMap$farmer$tasks$FarmArea[FarmArea.HERBS.ordinal()] = ints[0];
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$farmer$tasks$FarmArea[FarmArea.BIRD_HOUSE.ordinal()] = ints[1];
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
    }

    private static void initIntTable() {
        ints = new int[2];
        ints[0] = " ".length();
        ints[1] = "  ".length();
    }
}
