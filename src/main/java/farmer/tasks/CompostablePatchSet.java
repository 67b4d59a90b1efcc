package farmer.tasks;

import java.util.HashSet;

class CompostablePatchSet extends HashSet<PatchType> {
    CompostablePatchSet() {
        add(PatchType.ALLOTMENT);
        "".length();
        add(PatchType.HERB);
        "".length();
        add(PatchType.FLOWER);
        "".length();
        add(PatchType.BUSH);
        "".length();
        add(PatchType.SEAWEED);
        "".length();
    }
}
