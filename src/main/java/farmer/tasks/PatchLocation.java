/*
 * Named group of farming patches in one game region, with name, region id, membership flag and
 * patches fixed at construction. Building it links every patch back to this location through
 * setRegion, so each patch can reach its owner. The default containsPoint accepts any point and
 * subclasses narrow it to a shape, while isInRegion checks only the player's region id.
 */
package farmer.tasks;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public class PatchLocation {
   /**
    * FLAGS[0] is 0, used as the loop start and as false; FLAGS[1] is 1, used as true.
    */
   private static int[] FLAGS;
   private final int regionId;
   private final FarmingPatch[] patches;
   private final String name;
   private final boolean members;

   public FarmingPatch findAvailablePatch() {
      // Gives the first patch in array order whose type is not COMPOST, so giant compost counts;
      // null when the array is empty or holds only regular compost bins.
      for(int i = FLAGS[0]; $IL(i, this.patches.length); ++i) {
         FarmingPatch patch = this.patches[i];
         // skip regular compost bins
         if ($NE(patch.getType(), PatchType.COMPOST) || $EQ(patch.getType(), PatchType.GIANT_COMPOST)) {
            return patch;
         }
      }

      return null;
   }

   public boolean containsPoint(WorldPoint loc) {
      return FLAGS[1] != 0;
   }

   public boolean isMembers() {
      return this.members;
   }

   PatchLocation(String name, int regionId, boolean members, FarmingPatch... patches) {
      this.name = name;
      this.regionId = regionId;
      this.members = members;
      // The varargs array is kept as given, so getPatches returns this same array and a caller
      // writing into it changes the location's patches.
      this.patches = patches;
      for(int i = FLAGS[0]; $IL(i, patches.length); ++i) {
         FarmingPatch patch = patches[i];
         patch.setRegion(this);
      }

   }

   public List<Integer> getPatchIds() {
      List<Integer> ids = new ArrayList<>();
      for(int i = FLAGS[0]; $IL(i, this.patches.length); ++i) {
         FarmingPatch p = this.patches[i];
         ids.add(p.getIndex());
      }

      return ids;
   }

   public boolean isInRegion(Client client) {
      // True when the local player's current region id equals regionId, whatever the exact tile or
      // plane.
      return (($IEQ(client.getLocalPlayer().getWorldLocation().getRegionID(), this.regionId) ? FLAGS[1] : FLAGS[0]) & 1) != 0;
   }

   public String getName() {
      return this.name;
   }

   public FarmingPatch[] getPatches() {
      return this.patches;
   }

   public int getRegionId() {
      return this.regionId;
   }

   @Override
   public String toString() {
      return this.name;
   }

   private static boolean $EQ(Object x, Object y) {
      return x == y;
   }

   private static boolean $IEQ(int x, int y) {
      return x == y;
   }

   private static boolean $IL(int x, int y) {
      return x < y;
   }

   private static void initFlags() {
      FLAGS = new int[2];
      FLAGS[0] = 0;
      FLAGS[1] = 1;
   }

   private static boolean $NE(Object x, Object y) {
      return x != y;
   }

   static {
      initFlags();
   }

}
