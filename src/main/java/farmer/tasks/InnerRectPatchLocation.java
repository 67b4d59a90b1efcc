/*
 * Patch location whose containment test drops one corner area unless the point is on plane 1; the
 * rest is the base location, and the zone registry is only stored.
 */
package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

class InnerRectPatchLocation extends PatchLocation {
   private static int[] BOUNDS;
   final ZoneRegistry registry;

   @Override
   public boolean containsPoint(WorldPoint loc) {
      // False only when x < 2840, y >= 3440 and the plane is not 1: (2830, 3450, 0) is excluded,
      // while (2830, 3450, 1) and (2850, 3000, 0) are contained.
      return (($LT(loc.getX(), BOUNDS[0]) && $GE(loc.getY(), BOUNDS[1])
            ? ($EQ(loc.getPlane(), BOUNDS[2]) ? BOUNDS[2] : BOUNDS[3]) : BOUNDS[2]) & 1) != 0;
   }

   InnerRectPatchLocation(ZoneRegistry registry, String name, int regionId, boolean members, FarmingPatch... patches) {
      super(name, regionId, members, patches);
      this.registry = registry;
   }

   private static boolean $GE(int x, int y) {
      return x >= y;
   }

   private static boolean $EQ(int x, int y) {
      return x == y;
   }

   private static boolean $LT(int x, int y) {
      return x < y;
   }

   private static void initBounds() {
      BOUNDS = new int[4];
      BOUNDS[0] = 2840;
      BOUNDS[1] = 3440;
      BOUNDS[2] = 1;
      BOUNDS[3] = 0;
   }

   static {
      initBounds();
   }
}
