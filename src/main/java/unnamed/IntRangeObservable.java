/*
 * Emits count consecutive integers from start as an RxJava Observable. It either pushes them in a
 * loop when subscribed, or, when the consumer fuses synchronously, lets the consumer pull them
 * through poll. Each subscriber gets its own RangeDisposable, which holds the cursor and uses its
 * atomic int as a flag: 0 means active, and any other value means disposed or finished.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.observers.BasicIntQueueDisposable;

public final class IntRangeObservable extends Observable<Integer> {

    public final int start;

    public final long end;

    public IntRangeObservable(int start, int count) {
        this.start = start;
        // Computed as a long so start + count cannot overflow an int. Example: start
        // Integer.MAX_VALUE with count 1 gives end 2147483648, and the single value emitted is
        // Integer.MAX_VALUE.
        this.end = (long) start + (long) count;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        RangeDisposable parent = new RangeDisposable(observer, start, end);
        // onSubscribe comes first so the observer can dispose or request fusion before run emits
        // anything. If fusion was granted, run returns at once.
        observer.onSubscribe(parent);
        parent.run();
    }

    public static final class RangeDisposable extends BasicIntQueueDisposable<Integer> {

        public static final long serialVersionUID = 396518478098735504L;
        public final Observer<? super Integer> downstream;

        public final long end;

        /**
         * Next value that poll hands out; clear jumps it to end so isEmpty turns true. run reads
         * it only as its starting point and keeps its own counter.
         */
        public long index;

        public boolean fused;

        public RangeDisposable(Observer<? super Integer> actual, long start, long end) {
            this.downstream = actual;
            this.index = start;
            this.end = end;
        }

        @Override
        public int requestFusion(int mode) {
            // Only modes with the SYNC bit set are accepted. After that, run emits nothing and the
            // consumer pulls through poll.
            if ((mode & QueueFuseable.SYNC) != 0) {
                fused = true;
                return QueueFuseable.SYNC;
            }
            return QueueFuseable.NONE;
        }

        @Override
        public void clear() {
            index = end;
            lazySet(1);
        }

        @Override
        public void dispose() {
            set(1);
        }

        @Override
        public boolean isDisposed() {
            return get() != 0;
        }

        @Override
        public boolean isEmpty() {
            return index == end;
        }

        public void run() {
            if (fused) {
                return;
            }

            Observer<? super Integer> a = downstream;
            long e = end;

            // The disposed flag is checked before every onNext, so a dispose from inside onNext
            // stops the loop after that item.
            for (long i = index; i != e && get() == 0; i++) {
                a.onNext((int) i);
            }

            // onComplete is sent only if nothing was disposed during the loop. lazySet marks the
            // disposable as terminated before the observer is told.
            if (get() == 0) {
                lazySet(1);
                a.onComplete();
            }
        }

        @Nullable
        @Override
        public Integer poll() throws Exception {
            long i = index;
            if (i != end) {
                index = i + 1;
                return (int)i;
            }
            // Once the range is exhausted, poll marks the disposable done and returns null, which
            // a SYNC-fused consumer reads as completion.
            lazySet(1);
            return null;
        }
    }
}
