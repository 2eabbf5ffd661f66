/*
 * Mirrors a main Maybe until another Publisher emits an item or completes; at that point the
 * downstream receives onComplete instead of the main result. The main observer's AtomicReference
 * acts as a one-shot gate. Whichever side first swaps in DISPOSED delivers the only terminal
 * signal, and it cancels the opposite side. An error from the other Publisher also ends the main
 * Maybe with that error.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 当另一个Source发出信号时结束主Maybe
 */
public final class MaybeTakeUntilPublisher<T, U> extends AbstractMaybeWithUpstream<T, T> {
    public final Publisher<U> other;

    public MaybeTakeUntilPublisher(MaybeSource<T> source, Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        TakeUntilMainObserver<T, U> mainObserver = new TakeUntilMainObserver<>(observer);
        // The downstream gets its Disposable before either source starts, so it can dispose even
        // while the subscriptions below are being set up.
        observer.onSubscribe(mainObserver);
        // The other Publisher is subscribed before the main source. If it signals at once, the
        // slot is already DISPOSED when the main source subscribes, and setOnce then disposes that
        // main subscription immediately.
        other.subscribe(mainObserver.otherObserver);
        /**
         * 将TakeUntilMainObserver订阅到上游source
         */
        source.subscribe(mainObserver);
    }

    public static final class TakeUntilMainObserver<T, U> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
        public static final long serialVersionUID = -2187421758664251153L;
        public final MaybeObserver<? super T> downstream;
        public final OtherSubscriber<U> otherObserver;

        /**
         * 中转器
         */
        public TakeUntilMainObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
            otherObserver = new OtherSubscriber<>(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            // Cancels both sides: the main upstream held in this reference and the other
            // subscription held in otherObserver.
            SubscriptionHelper.cancel(otherObserver);
        }

        public void otherError(Throwable e) {
            // dispose returns true only for the call that first marks the slot DISPOSED. A later
            // error finds the run already ended and goes to the global RxJavaPlugins handler
            // instead of downstream.
            if (DisposableHelper.dispose(this)) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If the other Publisher has already ended the run, setOnce sees DISPOSED and disposes
            // the main upstream's Disposable straight away.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T t) {
            SubscriptionHelper.cancel(otherObserver);
            // The atomic swap decides the race with the other side. For example, if the other
            // Publisher completed first, previous is already DISPOSED and this value is dropped.
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                downstream.onSuccess(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            SubscriptionHelper.cancel(otherObserver);
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                downstream.onError(t);
            } else {
                // An error that arrives after the run ended cannot reach downstream, so it is
                // reported globally rather than lost silently.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(otherObserver);
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                downstream.onComplete();
            }
        }

        public void otherComplete() {
            // Completes downstream only if the main side has not already delivered a result;
            // otherwise nothing happens.
            if (DisposableHelper.dispose(this)) {
                downstream.onComplete();
            }
        }

        public static final class OtherSubscriber<U> extends AtomicReference<Subscription> implements Subscriber<U> {
            public static final long serialVersionUID = -1266041316834525931L;
            public final TakeUntilMainObserver<?, U> parent;

            public OtherSubscriber(TakeUntilMainObserver<?, U> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests Long.MAX_VALUE items, an unbounded amount, since any single item is
                // enough to stop the main Maybe. setOnce ignores a second Subscription.
                SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object t) {
                // The subscription is cancelled first so no further items arrive. The first item
                // is treated the same as completion.
                SubscriptionHelper.cancel(this);
                parent.otherComplete();
            }

            @Override
            public void onError(Throwable t) {
                parent.otherError(t);
            }

            @Override
            public void onComplete() {
                parent.otherComplete();
            }
        }
    }
}
