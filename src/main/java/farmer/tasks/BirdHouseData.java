/*
 * Immutable value record tying a Birdhouse to an int varp and a long timestamp, with equals,
 * hashCode and toString built from the three getters. Equality and hashing both read all three
 * fields, so two instances that compare equal also hash alike. The small static predicates and the
 * constants table feed those checks.
 */
package farmer.tasks;

public final class BirdHouseData {
    private final Birdhouse space;
    private final int varp;
    private final long timestamp;
    /**
     * Filled once by the static initializer before any instance method can run. equals reads its
     * first two entries as its boolean results, and hashCode draws its multiplier, shift and
     * null-space hash from the rest.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    @Override
    public String toString() {
        return "BirdHouseData(space=" + this.getSpace() + ", varp=" + this.getVarp() + ", timestamp=" + this.getTimestamp() + ")";
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length();
        constants[1] = (0xd0 ^ 0xba ^ (0x17 ^ 0x1c)) & (0x3b ^ 0x2e ^ (0xd8 ^ 0xac) ^ (-" ".length()));
        constants[2] = 0x8a ^ 0xb1;
        constants[3] = 0x7e ^ 0x5e;
        constants[4] = 0xa4 ^ 0x8f;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Checks run cheapest first: identity, then type, varp, timestamp and finally space, and the
     * method returns at the first mismatch. Space may be null on either side, and a null space
     * equals only another null space.
     */
    @Override
    public boolean equals(Object o) {
        if (isSame(o, this)) {
            return constants[0] != 0;
        }
        if (isZero(o instanceof BirdHouseData ? constants[0] : constants[1])) {
            return constants[1] != 0;
        }
        BirdHouseData other = (BirdHouseData) o;
        if (isNotEqualInt(this.getVarp(), other.getVarp())) {
            return constants[1] != 0;
        }
        // compareLong gives -1, 0 or 1, so any non-zero result means the timestamps differ; for
        // example, 3 against 5 yields -1 and the objects are unequal.
        if (isNonZero(compareLong(this.getTimestamp(), other.getTimestamp()))) {
            return constants[1] != 0;
        }
        Birdhouse t = this.getSpace();
        Birdhouse other_t = other.getSpace();
        if (isNull(t)) {
            if (isNotNull(other_t)) {
                return constants[1] != 0;
            }
        } else if (isZero(t.equals(other_t) ? constants[0] : constants[1])) {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    public Birdhouse getSpace() {
        return this.space;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public int hashCode() {
        int PRIME = constants[2];
        int result = constants[0];
        result = result * PRIME + this.getVarp();
        long $timestamp = this.getTimestamp();
        // Folds the 64-bit timestamp into the int hash by XORing it with itself shifted right by
        // constants[3], so its high bits also change the result.
        result = result * PRIME + (int) ($timestamp >>> constants[3] ^ $timestamp);
        Birdhouse $space = this.getSpace();
        result = result * PRIME + (isNull($space) ? constants[4] : $space.hashCode());
        return result;
    }

    public BirdHouseData(Birdhouse space, int varp, long timestamp) {
        this.space = space;
        this.varp = varp;
        this.timestamp = timestamp;
    }

    private static int compareLong(long l1, long l2) {
        return l1 < l2 ? -1 : l1 == l2 ? 0 : 1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public int getVarp() {
        return this.varp;
    }

    private static boolean isNotEqualInt(int n1, int n2) {
        return n1 != n2;
    }
}
