/*
 * Empty interface that only carries the default that parameters are non-null.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullDefault {
}
