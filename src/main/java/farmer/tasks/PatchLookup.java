/*
 * Contract for picking a farming patch at the current location, plus an active flag.
 */
package farmer.tasks;

public interface PatchLookup {
   FarmingPatch selectPatch();

   PatchLocation getLocation();

   boolean isActive();
}
