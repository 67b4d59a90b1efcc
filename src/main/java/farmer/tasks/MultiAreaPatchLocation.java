/*
 * Patch location that contains points only on plane 0, minus a few short tile columns that are
 * excluded on every plane; the registry is stored and the rest is the base location.
 */
package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

class MultiAreaPatchLocation extends PatchLocation {
   private static int[] BOUNDS;
   final ZoneRegistry registry;

   MultiAreaPatchLocation(ZoneRegistry registry, String name, int regionId, boolean members, FarmingPatch... patches) {
      super(name, regionId, members, patches);
      this.registry = registry;
   }

   private static boolean $NE(int x, int y) {
      return x != y;
   }

   private static boolean $EQ(int x, int y) {
      return x == y;
   }

   private static boolean $GE(int x, int y) {
      return x >= y;
   }

   @Override
   public boolean containsPoint(WorldPoint loc) {
      // The three tiles at x 3753 with y 3868 to 3870 are excluded whatever the plane.
      if ($EQ(loc.getX(), BOUNDS[0]) && $GE(loc.getY(), BOUNDS[1]) && $LE(loc.getY(), BOUNDS[2])) {
         return BOUNDS[3] != 0;
      } else if ($NE(loc.getX(), BOUNDS[4]) && $NE(loc.getX(), BOUNDS[5]) && $NE(loc.getX(), BOUNDS[6]) && !$EQ(loc.getX(), BOUNDS[7]) || !$LE(loc.getY(), BOUNDS[8]) || !$GE(loc.getY(), BOUNDS[9])) {
         return (($ZERO(loc.getPlane()) ? BOUNDS[10] : BOUNDS[3]) & 1) != 0;
      } else {
         // Left only with x among those four and y in 3830 to 3832, e.g. (3728, 3831, 0), which is
         // excluded.
         return BOUNDS[3] != 0;
      }
   }

   private static boolean $ZERO(int x) {
      return x == 0;
   }

   private static boolean $LE(int x, int y) {
      return x <= y;
   }

   private static void initBounds() {
      BOUNDS = new int[11];
      BOUNDS[0] = 3753;
      BOUNDS[1] = 3868;
      BOUNDS[2] = 3870;
      BOUNDS[3] = 0;
      BOUNDS[4] = 3729;
      BOUNDS[5] = 3728;
      BOUNDS[6] = 3747;
      BOUNDS[7] = 3746;
      BOUNDS[8] = 3832;
      BOUNDS[9] = 3830;
      BOUNDS[10] = 1;
   }

   static {
      initBounds();
   }
}
