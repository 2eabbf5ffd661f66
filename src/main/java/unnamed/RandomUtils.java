/*
 * Holds a bound and returns random ints from 0 to bound - 1 on each call, with all instances
 * drawing from one shared Random.
 */
package unnamed;

import java.util.Random;

/** Random whole numbers below a bound. */
public final class RandomUtils {
    private static final Random RANDOM = new Random();
    private final int bound;

    private RandomUtils(int bound) {
        this.bound = bound;
    }

    public static RandomUtils create(int bound) {
        return new RandomUtils(bound);
    }

    public int next() {
        return RANDOM.nextInt(bound);
    }
}
