/*
 * A Maybe that runs its Runnable on each subscription and then signals completion with no value,
 * or the error the Runnable threw. As a Callable it can also run the action synchronously,
 * returning null.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
* 将 Runnable 封装为 Maybe
*/
public final class MaybeFromRunnable<T> extends Maybe<T> implements Callable<T> {

    public final Runnable action;

    public MaybeFromRunnable(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        // Disposal is checked before running and again afterwards, so a subscriber that disposed
        // gets no terminal signal.
        if (!d.isDisposed()) {
            try {
                action.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);

                if (!d.isDisposed()) {
                    observer.onError(ex);
                } else {
                    // An error raised after disposal cannot reach the observer, so it goes to
                    // RxJava's global error handler.
                    RxJavaPlugins.onError(ex);
                }
                return;
            }

            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    @Override
    public T call() throws Exception {
        action.run();
        // 不会在观察者时调用onSuccess，因此是null依然可以允许
        return null;
    }

}
