/*
 * Patch location covering every point with y at or above 3272 on any plane; the southern location
 * splits at the same y, so the two never overlap.
 */
package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

class NorthPatchLocation extends PatchLocation {
   private static int[] BOUNDS;
   final ZoneRegistry registry;

   @Override
   public boolean containsPoint(WorldPoint loc) {
      // y 3272 is contained and y 3271 is not; x and plane play no part.
      return (($GE(loc.getY(), BOUNDS[0]) ? BOUNDS[1] : BOUNDS[2]) & 1) != 0;
   }

   NorthPatchLocation(ZoneRegistry registry, String name, int regionId, boolean members, FarmingPatch... patches) {
      super(name, regionId, members, patches);
      this.registry = registry;
   }

   private static void initBounds() {
      BOUNDS = new int[3];
      BOUNDS[0] = 3272;
      BOUNDS[1] = 1;
      BOUNDS[2] = 0;
   }

   private static boolean $GE(int x, int y) {
      return x >= y;
   }

   static {
      initBounds();
   }
}
