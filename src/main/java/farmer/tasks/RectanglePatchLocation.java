/*
 * Patch location that, inside the quadrant x >= 2816 and y < 3456, keeps only a 24 by 16 tile
 * rectangle on plane 0, and contains every point outside that quadrant on any plane.
 */
package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

class RectanglePatchLocation extends PatchLocation {
   private static int[] BOUNDS;
   final ZoneRegistry registry;

   @Override
   public boolean containsPoint(WorldPoint loc) {
      // Outside this quadrant the point is always contained, e.g. (2800, 3000, 2).
      if ($GE(loc.getX(), BOUNDS[0]) && $LT(loc.getY(), BOUNDS[1])) {
         // Inside it, only x 2816 to 2839 and y 3440 to 3455 on plane 0 count: (2820, 3450, 0) is
         // contained, while (2820, 3450, 1) and (2900, 3000, 0) are not.
         return (($LT(loc.getX(), BOUNDS[2]) && $GE(loc.getY(), BOUNDS[3]) && $ZERO(loc.getPlane()) ? BOUNDS[4] : BOUNDS[5]) & 1) != 0;
      } else {
         return BOUNDS[4] != 0;
      }
   }

   RectanglePatchLocation(ZoneRegistry registry, String name, int regionId, boolean members, FarmingPatch... patches) {
      super(name, regionId, members, patches);
      this.registry = registry;
   }

   private static boolean $LT(int x, int y) {
      return x < y;
   }

   private static boolean $ZERO(int x) {
      return x == 0;
   }

   private static void initBounds() {
      BOUNDS = new int[6];
      BOUNDS[0] = 2816;
      BOUNDS[1] = 3456;
      BOUNDS[2] = 2840;
      BOUNDS[3] = 3440;
      BOUNDS[4] = 1;
      BOUNDS[5] = 0;
   }

   private static boolean $GE(int x, int y) {
      return x >= y;
   }

   static {
      initBounds();
   }
}
