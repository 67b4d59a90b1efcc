/*
 * Describes one farming patch by name, varbit id and patch type, with an optional region and
 * index. The patch's varbit is read to get its state and to pick out its scene object. A static
 * string table supplies the action text used for that matching, and it is filled in the static
 * block before ACTION_FILTER is built. setRegion must be called before getKey or getLocation,
 * because both dereference the region and throw NullPointerException while it is null.
 */
package farmer.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Getter
public class FarmingPatch {

    /**
     * Filled by initStrings: entry 0 is the object action searched for in findNearestObject, and
     * entries 1 to 3 are the action names ACTION_FILTER accepts.
     */
    private static String[] strings;
    private final String name;
    private final int varbitId;
    private final PatchType type;
    private PatchLocation region;
    /**
     * Stays -1 unless the four-argument constructor is used.
     */
    private int index = -1;

    public static final Predicate<String> ACTION_FILTER;

    static {
        initStrings();
        // Accepts a non-null string equal to strings[1], strings[2] or strings[3]. Each negated
        // isZero test on a 1-or-0 value reduces to a plain equals check, and the string table is
        // already filled because initStrings runs first in this block.
        ACTION_FILTER = s -> isNonNull(s) && (!isZero(s.equals(strings[1]) ? 1 : 0) || !isZero(s.equals(strings[2]) ? 1 : 0) || !isZero(s.equals(strings[3]) ? 1 : 0));
    }

    public FarmingPatch(String name, int varbitId, PatchType type) {
        this.name = name;
        this.varbitId = varbitId;
        this.type = type;
    }

    public FarmingPatch(String name, int varbitId, PatchType type, int index) {
        this(name, varbitId, type);
        this.index = index;
    }

    @Override
    public String toString() {
        return "FarmingPatch(name=" + getName() + ", implementation=" + getType() + ", region=" + getRegion() + "";
    }

    /**
     * Compost and giant compost bins are found by object name alone. Any other type matches the
     * nearest object that offers the strings[0] action and whose definition varbit equals this
     * patch's varbitId, so patches of the same kind in one scene are told apart by varbit.
     */
    public TileObject findNearestObject(Client client) {
        return !isSame(type, PatchType.COMPOST) && !isSame(type, PatchType.GIANT_COMPOST)
            ? TileObjects.getNearest(o -> o.hasAction(action -> strings[0].equals(action)) && isEqual(client.getObjectDefinition(o.getId()).getVarbitId(), varbitId)) :
            TileObjects.getNearest(type.getObjectName());
    }

    /**
     * Reads the current value of varbitId and lets the patch type map it to a state.
     */
    public PatchState getPatchState() {
        return type.getState(Vars.getBit(varbitId));
    }

    public void setRegion(PatchLocation location) {
        this.region = location;
    }

    /**
     * Joins region name and varbit id with no separator, so a region named North with varbitId
     * 4771 gives North4771.
     */
    public String getKey() {
        return region.getName() + "" + varbitId;
    }

    public AccountKey getLocation() {
        return AccountKey.fromName(region.getName());
    }

    private static boolean isNonNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isEqual(int n1, int n2) {
        return n1 == n2;
    }

    // Decodes the string table used by the action checks
    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptDes("", "");
        strings[1] = decryptBlowfish("", "");
        strings[2] = decryptBlowfish("", "");
        strings[3] = decryptXor("", "");
    }

    /**
     * Hashes the key string, keeps the first 8 bytes of the digest as the DES key, then
     * Base64-decodes data and decrypts it to UTF-8 text. Any failure prints the stack trace and
     * returns null, which leaves that table entry null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDes, except that the whole digest becomes the Blowfish key
     * with no truncation.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes data, then XORs each character with the key character at the same position
     * modulo the key length, so with a three-character key the fourth character reuses key
     * character 0. It catches nothing, so a decode error propagates out of the static initializer.
     */
    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

}
