/*
 * Patch location covering every point with y below 3272 on any plane; the northern location takes
 * y 3272 and above, so each point falls in exactly one of the two.
 */
package farmer.tasks;

import net.runelite.api.coords.WorldPoint;

class SouthPatchLocation extends PatchLocation {
   private static int[] BOUNDS;
   final ZoneRegistry registry;

   @Override
   public boolean containsPoint(WorldPoint loc) {
      // y 3271 is contained and y 3272 is not; x and plane are ignored.
      return (($LT(loc.getY(), BOUNDS[0]) ? BOUNDS[1] : BOUNDS[2]) & 1) != 0;
   }

   SouthPatchLocation(ZoneRegistry registry, String name, int regionId, boolean members, FarmingPatch... patches) {
      super(name, regionId, members, patches);
      this.registry = registry;
   }

   private static boolean $LT(int x, int y) {
      return x < y;
   }

   private static void initBounds() {
      BOUNDS = new int[3];
      BOUNDS[0] = 3272;
      BOUNDS[1] = 1;
      BOUNDS[2] = 0;
   }

   static {
      initBounds();
   }
}
