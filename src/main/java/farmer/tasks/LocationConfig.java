/*
 * Holds one farming location's settings as read from the RuneLite config: whether it is enabled,
 * the option chosen for each patch type (two for allotments) and a nullable watered flag. load
 * builds an instance from config keys whose names and group come from stringTable, which the
 * static initializer fills with three decoding helpers, using intTable for slots and constants.
 * Callers such as FarmingContext then ask per patch: patchFor maps a patch's type, and for
 * allotments its name, to the chosen option, and hasPatchFor, seedFor and isEnabledFor build on
 * it. All fields are final, and equals and hashCode compare all nine values.
 */
package farmer.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.config.ConfigManager;

public final class LocationConfig {
    /**
     * Location switch read from config; a missing value loads as false (see load).
     */
    private final boolean enabled;
    /**
     * Chosen herb option; null when unset, while NOTHING and DEFAULT are set but carry no seed.
     */
    private final HerbPatch herbPatch;
    /**
     * patchFor gives the primary option to an allotment whose name contains stringTable[10], and
     * the secondary option to any other named allotment; hasPatchFor tests stringTable[11]
     * instead.
     */
    private final AllotmentPatch allotmentPrimary;
    private final AllotmentPatch allotmentSecondary;
    private final FlowerPatch flowerPatch;
    private final BushPatch bushPatch;
    private final GrapesPatch grapesPatch;
    private final Herb seaweedPatch;
    /**
     * A Boolean, so unset (null) differs from false in equals and hashCode; isWatered treats null
     * as false.
     */
    private final Boolean wateredFlag;
    private static int[] intTable;
    /**
     * Slots 0 to 8 are the config keys that load reads, in order; slot 9 is the config group;
     * slots 10 and 11 are the name parts that tell the two allotments apart.
     */
    private static String[] stringTable;
    
    static {
        // intTable must be filled first: initStringTable takes its array length and slots from it,
        // and the helpers read intTable[0], [2] and [8].
        initIntTable();
        initStringTable();
    }
    
    private static void initIntTable() {
        LocationConfig.intTable = new int[17];
        LocationConfig.intTable[0] = 0;
        LocationConfig.intTable[1] = 1;
        LocationConfig.intTable[2] = 2;
        LocationConfig.intTable[3] = 3;
        LocationConfig.intTable[4] = 4;
        LocationConfig.intTable[5] = 5;
        LocationConfig.intTable[6] = 6;
        LocationConfig.intTable[7] = 7;
        LocationConfig.intTable[8] = 8;
        LocationConfig.intTable[9] = 9;
        LocationConfig.intTable[10] = 10;
        LocationConfig.intTable[11] = 11;
        // Constants for hashCode: 59 is the multiplier, 79 and 97 are added for an enabled or a
        // disabled location, and 43 for a null value.
        LocationConfig.intTable[12] = 59;
        LocationConfig.intTable[13] = 79;
        LocationConfig.intTable[14] = 97;
        LocationConfig.intTable[15] = 43;
        // Length of stringTable, twelve slots.
        LocationConfig.intTable[16] = 12;
    }
    
    private static void initStringTable() {
        (LocationConfig.stringTable = new String[LocationConfig.intTable[16]])[LocationConfig.intTable[0]] = decryptWithHashedKey("", "");
        LocationConfig.stringTable[LocationConfig.intTable[1]] = decryptWithHashedKey("", "");
        LocationConfig.stringTable[LocationConfig.intTable[2]] = decryptDesWithDigest("", "");
        LocationConfig.stringTable[LocationConfig.intTable[3]] = decryptXorBase64("", "");
        LocationConfig.stringTable[LocationConfig.intTable[4]] = decryptXorBase64("", "");
        LocationConfig.stringTable[LocationConfig.intTable[5]] = decryptWithHashedKey("", "");
        LocationConfig.stringTable[LocationConfig.intTable[6]] = decryptDesWithDigest("", "");
        LocationConfig.stringTable[LocationConfig.intTable[7]] = decryptXorBase64("", "");
        LocationConfig.stringTable[LocationConfig.intTable[8]] = decryptWithHashedKey("", "");
        LocationConfig.stringTable[LocationConfig.intTable[9]] = decryptWithHashedKey("", "");
        LocationConfig.stringTable[LocationConfig.intTable[10]] = decryptDesWithDigest("", "");
        LocationConfig.stringTable[LocationConfig.intTable[11]] = decryptWithHashedKey("", "");
    }
    
    /**
     * Decodes the Base64 text and decrypts it with a key made from the digest of the password's
     * UTF-8 bytes; intTable[2] is 2, Cipher.DECRYPT_MODE. Any exception is printed and turned into
     * a null result.
     */
    private static String decryptWithHashedKey(final String encryptedText, final String password) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(LocationConfig.intTable[2], keySpec);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDesWithDigest(final String encryptedText, final String password) {
        try {
            // Same steps as decryptWithHashedKey but with DES: Arrays.copyOf cuts the digest to,
            // or pads it with zeros up to, intTable[8], the 8 bytes a DES key takes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), LocationConfig.intTable[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(LocationConfig.intTable[2], keySpec);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the text and reads it as UTF-8, then XORs each char with the key char at the
     * same position modulo the key's length, so a three-char key starts over at the fourth char.
     * Unlike the other two helpers, it does not catch exceptions.
     */
    private static String decryptXorBase64(final String encryptedText, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder out = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = LocationConfig.intTable[0];
        for (char c : decoded.toCharArray()) {
            c = (char)(c ^ keyChars[index % keyChars.length]);
            out.append(c);
            ++index;
        }
        return String.valueOf(out);
    }
    
    /**
     * Builds the key from the lower-case location name followed by the option key, and reads it
     * from the config group in stringTable[9], converted by ConfigManager to the requested type;
     * load treats a null result as unset.
     */
    private static <T> T loadConfigValue(final ConfigManager configManager, final String rsProfileKey, final String key, final Class<T> type) {
        final String profileKey = rsProfileKey + "" + key;
        return configManager.getConfiguration(LocationConfig.stringTable[LocationConfig.intTable[9]], profileKey, type);
    }
    
    public static LocationConfig load(final ConfigManager configManager, final AccountKey accountKey) {
        // AccountKey keeps the enum's own toString, so PORT_SARIM is looked up as port_sarim.
        final String profileLookup = accountKey.toString().toLowerCase();
        // Boolean.TRUE.equals makes a missing or null value load as disabled rather than fail to
        // unbox.
        final boolean enabled = Boolean.TRUE.equals(loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[0]], boolean.class));
        final HerbPatch herbPatch = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[1]], HerbPatch.class);
        final FlowerPatch flowerPatch = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[2]], FlowerPatch.class);
        final AllotmentPatch allotmentPrimary = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[3]], AllotmentPatch.class);
        final AllotmentPatch allotmentSecondary = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[4]], AllotmentPatch.class);
        final BushPatch bushPatch = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[5]], BushPatch.class);
        final Herb seaweedPatch = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[6]], Herb.class);
        final GrapesPatch grapesPatch = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[7]], GrapesPatch.class);
        // Read as Boolean rather than boolean, so an unset flag stays null.
        final Boolean wateredFlag = loadConfigValue(configManager, profileLookup, LocationConfig.stringTable[LocationConfig.intTable[8]], Boolean.class);
        // Passed in constructor order, which differs from read order: the two allotments go before
        // flower.
        return new LocationConfig(enabled, herbPatch, allotmentPrimary, allotmentSecondary, flowerPatch, bushPatch, grapesPatch, seaweedPatch, wateredFlag);
    }
    
    /**
     * True when the location is enabled and this patch's option has a seed; the trailing test on
     * intTable[1] is always true, since that slot holds 1. No option, or HerbPatch NOTHING or
     * DEFAULT, makes it false.
     */
    public boolean isEnabledFor(final FarmingPatch patch) {
        final PatchSource patchSource = this.patchFor(patch);
        return (this.enabled && isNotNull(patchSource) && isNotNull(patchSource.getSeed())) & (LocationConfig.intTable[1] != 0);
    }
    
    /**
     * Whether an option is set for the patch's type, whether or not it has a seed;
     * FarmingContext.getSelectedCrop pairs it with a seedFor check. An allotment without a name
     * never has one, and patch types without an option field here, such as the compost bins, give
     * false.
     */
    public boolean hasPatchFor(final FarmingPatch patch) {
        final PatchType patchType = patch.getType();
        if (isSame(patchType, PatchType.ALLOTMENT)) {
            if (isNull(patch.getName())) {
                return LocationConfig.intTable[0] != 0;
            }
            // A name containing stringTable[11] is the primary allotment; any other named
            // allotment is the secondary.
            if (isNonZero(patch.getName().contains(LocationConfig.stringTable[LocationConfig.intTable[11]]) ? 1 : 0)) {
                return (isNotNull(this.allotmentPrimary) & (LocationConfig.intTable[1] != 0));
            }
            return (isNotNull(this.allotmentSecondary) & (LocationConfig.intTable[1] != 0));
        }
        else {
            final boolean nonnullHerb = isSame(patchType, PatchType.HERB) && !isNull(this.herbPatch);
            final boolean nonnullFlower = isSame(patchType, PatchType.FLOWER) && !isNull(this.flowerPatch);
            final boolean nonnullBush = isSame(patchType, PatchType.BUSH) && !isNull(this.bushPatch);
            final boolean nonnullGrapes = isSame(patchType, PatchType.GRAPES) && !isNull(this.grapesPatch);
            // Only the flag for the patch's own type can be true, so OR-ing the five picks out
            // that one.
            final boolean nonnullSeaweed = isSame(patchType, PatchType.SEAWEED) && isNotNull(this.seaweedPatch);
            return (nonnullHerb | nonnullFlower | nonnullBush | nonnullGrapes | nonnullSeaweed) & (LocationConfig.intTable[1] != 0);
        }
    }
    
    /**
     * A null option gives null, and so does an option without a seed, such as HerbPatch.NOTHING.
     */
    private BirdhouseIngredient seedOf(final PatchSource patchSource) {
        return isNull(patchSource) ? null : patchSource.getSeed();
    }
    
    /**
     * The chosen seed for the patch, or null; DigPatchTask and FarmingContext compare its crop
     * type with the patch's produce.
     */
    public BirdhouseIngredient seedFor(final FarmingPatch patch) {
        return this.seedOf(this.patchFor(patch));
    }
    
    /**
     * The option for the patch, chosen by type; types with no option here, such as COMPOST and
     * GIANT_COMPOST, fall to default and give null.
     */
    private PatchSource patchFor(final FarmingPatch patch) {
        final PatchType patchType = patch.getType();
        switch (patchType) {
            case FLOWER: {
                return this.flowerPatch;
            }
            case HERB: {
                return this.herbPatch;
            }
            case ALLOTMENT: {
                // the two allotment patches are told apart by the patch name
                if (isNull(patch.getName())) {
                    return null;
                }
                if (isNonZero(patch.getName().contains(LocationConfig.stringTable[LocationConfig.intTable[10]]) ? 1 : 0)) {
                    return this.allotmentPrimary;
                }
                return this.allotmentSecondary;
            }
            case BUSH: {
                return this.bushPatch;
            }
            case SEAWEED: {
                return this.seaweedPatch;
            }
            case GRAPES: {
                return this.grapesPatch;
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Concatenates the nine values in field order, with isEnabled first and watered last; null
     * options print as "null".
     */
    @Override
    public String toString() {
        return "" + this.isEnabled() + "" + this.getHerb() + "" + this.getAllotmentPrimary() + "" + this.getAllotmentSecondary() + "" + this.getFlower() + "" + this.getBush() + "" + this.getGrapes() + "" + this.getSeaweed() + "" + this.getWatered() + "";
    }
    
    /**
     * Equal when both are LocationConfig and have the same enabled flag and the same eight
     * nullable values, compared in the order enabled, watered, herb, the two allotments, flower,
     * bush, grapes, seaweed. The first difference returns false, and null is no instance, so it
     * gives false.
     */
    @Override
    public boolean equals(final Object o) {
        if (isSame(o, this)) {
            return LocationConfig.intTable[1] != 0;
        }
        if (isZero((o instanceof LocationConfig) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final LocationConfig other = (LocationConfig)o;
        if (notEqualInt(this.isEnabled() ? 1 : 0, other.isEnabled() ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final Boolean this$watered = this.getWatered();
        final Boolean other$watered = other.getWatered();
        // Null-safe: two nulls match, while null against a value does not; the same pattern
        // repeats for each option below.
        if (isNull(this$watered)) {
            if (isNotNull(other$watered)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$watered.equals(other$watered) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final HerbPatch this$herb = this.getHerb();
        final HerbPatch other$herb = other.getHerb();
        if (isNull(this$herb)) {
            if (isNotNull(other$herb)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$herb.equals(other$herb) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final AllotmentPatch this$allotmentPrimary = this.getAllotmentPrimary();
        final AllotmentPatch other$allotmentPrimary = other.getAllotmentPrimary();
        if (isNull(this$allotmentPrimary)) {
            if (isNotNull(other$allotmentPrimary)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$allotmentPrimary.equals(other$allotmentPrimary) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final AllotmentPatch this$allotmentSecondary = this.getAllotmentSecondary();
        final AllotmentPatch other$allotmentSecondary = other.getAllotmentSecondary();
        if (isNull(this$allotmentSecondary)) {
            if (isNotNull(other$allotmentSecondary)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$allotmentSecondary.equals(other$allotmentSecondary) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final FlowerPatch this$flower = this.getFlower();
        final FlowerPatch other$flower = other.getFlower();
        if (isNull(this$flower)) {
            if (isNotNull(other$flower)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$flower.equals(other$flower) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final BushPatch this$bush = this.getBush();
        final BushPatch other$bush = other.getBush();
        if (isNull(this$bush)) {
            if (isNotNull(other$bush)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$bush.equals(other$bush) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final GrapesPatch this$grapes = this.getGrapes();
        final GrapesPatch other$grapes = other.getGrapes();
        if (isNull(this$grapes)) {
            if (isNotNull(other$grapes)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$grapes.equals(other$grapes) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        final Herb this$seaweed = this.getSeaweed();
        final Herb other$seaweed = other.getSeaweed();
        if (isNull(this$seaweed)) {
            if (isNotNull(other$seaweed)) {
                return LocationConfig.intTable[0] != 0;
            }
        }
        else if (isZero(this$seaweed.equals(other$seaweed) ? 1 : 0)) {
            return LocationConfig.intTable[0] != 0;
        }
        return LocationConfig.intTable[1] != 0;
    }
    
    /**
     * Folds the same nine values as equals, so equal configs hash alike. result starts at 1, and
     * each step does result * 59 + part, where enabled adds 79 or 97 and a null value adds 43. A
     * disabled config with every value null gives 1 * 59 + 97 = 156, then 156 * 59 + 43 = 9247;
     * later steps overflow and wrap as int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int PRIME = LocationConfig.intTable[12];
        int result = LocationConfig.intTable[1];
        result = result * PRIME + (isEnabled() ? LocationConfig.intTable[13] : LocationConfig.intTable[14]);
        final Boolean $watered = this.getWatered();
        result = result * PRIME + (isNull($watered) ? LocationConfig.intTable[15] : $watered.hashCode());
        final HerbPatch $herb = this.getHerb();
        result = result * PRIME + (isNull($herb) ? LocationConfig.intTable[15] : $herb.hashCode());
        final AllotmentPatch $allotmentPrimary = this.getAllotmentPrimary();
        result = result * PRIME + (isNull($allotmentPrimary) ? LocationConfig.intTable[15] : $allotmentPrimary.hashCode());
        final AllotmentPatch $allotmentSecondary = this.getAllotmentSecondary();
        result = result * PRIME + (isNull($allotmentSecondary) ? LocationConfig.intTable[15] : $allotmentSecondary.hashCode());
        final FlowerPatch $flower = this.getFlower();
        result = result * PRIME + (isNull($flower) ? LocationConfig.intTable[15] : $flower.hashCode());
        final BushPatch $bush = this.getBush();
        result = result * PRIME + (isNull($bush) ? LocationConfig.intTable[15] : $bush.hashCode());
        final GrapesPatch $grapes = this.getGrapes();
        result = result * PRIME + (isNull($grapes) ? LocationConfig.intTable[15] : $grapes.hashCode());
        final Herb $seaweed = this.getSeaweed();
        result = result * PRIME + (isNull($seaweed) ? LocationConfig.intTable[15] : $seaweed.hashCode());
        return result;
    }
    
    /**
     * One-line predicates used throughout in place of direct comparisons; isSame compares
     * references, which for enum constants gives the same result as equals.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean notEqualInt(final int a, final int b) {
        return a != b;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isSame(final Object a, final Object b) {
        return a == b;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /** No seed chosen for any patch of the location. */
    public boolean isDisabled() {
        // An option set to HerbPatch.NOTHING or DEFAULT is non-null, so it counts as set; the
        // enabled and watered flags play no part.
        return isNull(this.herbPatch) && isNull(this.allotmentPrimary) && isNull(this.allotmentSecondary) && isNull(this.flowerPatch) && isNull(this.bushPatch) && isNull(this.grapesPatch) && isNull(this.seaweedPatch);
    }
    
    public HerbPatch getHerb() {
        return this.herbPatch;
    }
    
    public AllotmentPatch getAllotmentPrimary() {
        return this.allotmentPrimary;
    }
    
    public AllotmentPatch getAllotmentSecondary() {
        return this.allotmentSecondary;
    }
    
    public FlowerPatch getFlower() {
        return this.flowerPatch;
    }
    
    public BushPatch getBush() {
        return this.bushPatch;
    }
    
    public GrapesPatch getGrapes() {
        return this.grapesPatch;
    }
    
    public Herb getSeaweed() {
        return this.seaweedPatch;
    }
    
    public Boolean getWatered() {
        return this.wateredFlag;
    }
    
    public boolean isWatered() {
        // True only for a non-null flag that is true; null counts as not watered.
        return (isNotNull(this.wateredFlag) && isNonZero(this.wateredFlag ? 1 : 0)) & (LocationConfig.intTable[1] != 0);
    }
    
    /**
     * Stores every value as given, nulls included; a null option means nothing is configured for
     * that patch type.
     */
    public LocationConfig(final boolean enabled, final HerbPatch herbPatch, final AllotmentPatch allotmentPrimary, final AllotmentPatch allotmentSecondary, final FlowerPatch flowerPatch, final BushPatch bushPatch, final GrapesPatch grapesPatch, final Herb seaweedPatch, final Boolean wateredFlag) {
        this.enabled = enabled;
        this.herbPatch = herbPatch;
        this.allotmentPrimary = allotmentPrimary;
        this.allotmentSecondary = allotmentSecondary;
        this.flowerPatch = flowerPatch;
        this.bushPatch = bushPatch;
        this.grapesPatch = grapesPatch;
        this.seaweedPatch = seaweedPatch;
        this.wateredFlag = wateredFlag;
    }
}
