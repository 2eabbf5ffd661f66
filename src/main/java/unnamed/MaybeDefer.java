/*
 * A Maybe that calls its supplier once on each subscription and subscribes the observer to the
 * source it returns, so every subscriber gets a freshly produced source.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

/**
 * 当观察者订阅时才去产生一个新的Maybe
 */
public final class MaybeDefer<T> extends Maybe<T> {

    public final Callable<? extends MaybeSource<? extends T>> maybeSupplier;

    public MaybeDefer(Callable<? extends MaybeSource<? extends T>> maybeSupplier) {
        this.maybeSupplier = maybeSupplier;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        MaybeSource<? extends T> source;

        try {
            source = ObjectHelper.requireNonNull(maybeSupplier.call(),
                    "The maybeSupplier returned a null MaybeSource");
        } catch (Throwable ex) {
            // A supplier that throws or returns null ends the subscription with onError through an
            // empty disposable. Fatal errors are rethrown first instead.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        source.subscribe(observer);
    }
}
