/*
 * Chooses which patch to farm: selectPatch reads the selected crop from the shared FarmingContext,
 * asks the ZoneRegistry for the current location and ranks that location's patches. isActive
 * mirrors the context's enabled flag. With no crop selected, no patch is chosen.
 */
package farmer.tasks;

import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Inject;

public class PatchResolver implements PatchLookup {
   /**
    * Here FLAGS[0] is 1 and FLAGS[1] is 0, so each filter keeps a patch when its test selects
    * FLAGS[0].
    */
   private static int[] FLAGS;
   private final FarmingContext state;
   private final PatchTracker tracker;
   private final ZoneRegistry registry;

   @Override
   public FarmingPatch selectPatch() {
      CropType crop = this.state.getSelectedCrop();
      if ($ISNULL(crop)) {
         return null;
      } else {
         PatchLocation location = this.getLocation();
         return this.pickPatch(location.getPatches(), crop);
      }
   }

   private FarmingPatch pickPatch(FarmingPatch[] patches, CropType type) {
      FarmingPatch result = null;
      // allotments: pick among patches holding this crop or weeds that need work, or of unknown state, highest
      // crop ordinal first (unknown state last)
      if ($EQ(type.getPatchType(), PatchType.ALLOTMENT)) {
             result = Stream.of(patches).filter((patch) -> {
            return (($EQ(patch.getType(), PatchType.ALLOTMENT) ? FLAGS[0] : FLAGS[1]) & 1) != 0;
         }).filter((patch) -> {
            // Kept when the state is unknown, or when it holds this crop or weeds and needsWork
            // reports work to do; a patch growing another crop, or one needing no work, is
            // dropped.
            return ((patch.getPatchState() != null && ($NE(patch.getPatchState().getProduce(), type) && !$EQ(patch.getPatchState().getProduce(), CropType.WEEDS)
                  || !FarmingContext.needsWork(patch.getPatchState(), type)) ? FLAGS[1] : FLAGS[0]) & 1) != 0;
         }).max(Comparator.comparingInt((patch) -> {
            // E.g. of a weeded patch that needs work and one with no state, the weeded one wins,
            // since any ordinal is at least 0 and so above -1.
            return patch.getPatchState() == null ? -1 : patch.getPatchState().getProduce().ordinal();
         })).orElse(null);
      }

      // Reached for non-allotment crops or when no allotment qualified: the first patch of the
      // crop's patch type is taken whatever its state, or null if none matches.
      if ($ISNULL(result)) {
             result = Stream.of(patches).filter((patch) -> {
            return (($EQ(patch.getType(), type.getPatchType()) ? FLAGS[0] : FLAGS[1]) & 1) != 0;
         }).findFirst().orElse(null);
      }

      return result;
   }

   @Override
   public boolean isActive() {
      return this.state.isEnabled();
   }

   @Inject
   public PatchResolver(FarmingContext state, PatchTracker tracker, ZoneRegistry registry) {
      this.state = state;
      this.tracker = tracker;
      this.registry = registry;
   }

   @Override
   public PatchLocation getLocation() {
      return this.registry.getCurrentLocation();
   }

   private static boolean $EQ(Object x, Object y) {
      return x == y;
   }

   private static boolean $NE(Object x, Object y) {
      return x != y;
   }

   private static boolean $ISNULL(Object x) {
      return x == null;
   }

   private static void initFlags() {
      FLAGS = new int[2];
      FLAGS[0] = 1;
      FLAGS[1] = 0;
   }

   static {
      initFlags();
   }


}
