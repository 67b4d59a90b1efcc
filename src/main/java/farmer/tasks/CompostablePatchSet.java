package farmer.tasks;

import java.util.HashSet;

class CompostablePatchSet extends HashSet<PatchType2> {
    CompostablePatchSet() {
        add(PatchType2.ALLOTMENT);
        "".length();
        add(PatchType2.HERB);
        "".length();
        add(PatchType2.FLOWER);
        "".length();
        add(PatchType2.BUSH);
        "".length();
        add(PatchType2.SEAWEED);
        "".length();
    }
}
