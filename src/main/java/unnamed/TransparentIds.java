package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The request codes whose web container stays transparent: those whose screen loads no page of
 * its own (the seal screen's 1, which goes straight to the camera, and 4, which only keeps its
 * extras).
 */
public final class TransparentIds {
    public static final Set<Integer> ids = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(1, 4)));

    private TransparentIds() {
    }
}
