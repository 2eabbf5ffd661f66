package unnamed;

import java.io.Serializable;

/** Stands in for the signing SDK (BJCA Signet): the base of the entities it broadcasts. */
public class c42 implements Serializable {
}
