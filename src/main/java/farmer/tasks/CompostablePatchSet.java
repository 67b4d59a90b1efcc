/*
 * A HashSet of the five patch types that CompostTargets treats as compostable, filled by its
 * constructor.
 */
package farmer.tasks;

import java.util.HashSet;

class CompostablePatchSet extends HashSet<PatchType> {
    CompostablePatchSet() {
        add(PatchType.ALLOTMENT);
        add(PatchType.HERB);
        add(PatchType.FLOWER);
        add(PatchType.BUSH);
        add(PatchType.SEAWEED);
    }
}
