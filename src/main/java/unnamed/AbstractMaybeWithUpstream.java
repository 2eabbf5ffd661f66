package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * A Maybe operator that works on one upstream MaybeSource (RxJava keeps its own such base
 * package-private).
 */
public abstract class AbstractMaybeWithUpstream<T, R> extends Maybe<R> {

    protected final MaybeSource<T> source;

    protected AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
