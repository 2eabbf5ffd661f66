package unnamed;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A certification state: 1 submitted, 2 passed, 3 not passed. */
@IntDef({1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface StateAnnotation {
}
