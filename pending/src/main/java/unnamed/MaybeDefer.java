package unnamed;

import java.util.concurrent.Callable;

/**
 * 当观察者订阅时才去产生一个新的Maybe
 */
public final class MaybeDefer<T> extends MaybeBase<T> {

    public final Callable<? extends MaybeProvider<? extends T>> maybeSupplier;

    public MaybeDefer(Callable<? extends MaybeProvider<? extends T>> maybeSupplier) {
        this.maybeSupplier = maybeSupplier;
    }

    @Override
    public void subscribeActual(MaybeListener<? super T> observer) {
        // The supplier is called anew for each subscriber, so each one gets a fresh source.
        MaybeProvider<? extends T> source;

        try {
            source = NullChecks.requireNonNull(maybeSupplier.call(),
                    "The maybeSupplier returned a null MaybeSource");
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            EmptyDisposables.error(ex, observer);
            return;
        }

        source.subscribe(observer);
    }
}
