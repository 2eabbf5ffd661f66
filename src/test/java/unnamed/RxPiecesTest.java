/*
 * Compares custom RxJava 2 sources with the library operators that do the same work: deferral,
 * run-and-complete, Maybe flat mapping, take-until driven by a publisher, and an integer range.
 * Where a library counterpart exists, both get the same input and must produce the same signals.
 * Error, null, disposal and boundary cases are then probed on the custom source alone. All checks
 * run synchronously except one range check on the single scheduler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.MaybeSubject;

/** Cluster C: the RxJava 2 operators, each beside the library operator that does the same. */
public class RxPiecesTest {

    @Test
    public void deferCallsTheSupplierOncePerSubscriber() {
        AtomicInteger ours = new AtomicInteger();
        AtomicInteger rx = new AtomicInteger();
        // Each subscription calls the supplier again, so the counter reads 1 and then 2; equal
        // totals show that both defer per subscriber.
        Maybe<Integer> defer = new MaybeDefer<>(() -> Maybe.just(ours.incrementAndGet()));
        Maybe<Integer> library = Maybe.defer(() -> Maybe.just(rx.incrementAndGet()));
        defer.test().assertResult(1);
        defer.test().assertResult(2);
        library.test().assertResult(1);
        library.test().assertResult(2);
        assertEquals(rx.get(), ours.get());
        // A supplier that throws must end in onError, and one that returns null must fail with
        // NullPointerException instead of emitting.
        new MaybeDefer<Integer>(() -> { throw new IOException(); }).test().assertFailure(IOException.class);
        new MaybeDefer<Integer>(() -> null).test().assertFailure(NullPointerException.class);
    }

    @Test
    public void fromRunnableRunsAndCompletes() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        new MaybeFromRunnable<Integer>(runs::incrementAndGet).test().assertResult();
        Maybe.fromRunnable(runs::incrementAndGet).test().assertResult();
        assertEquals(2, runs.get());
        // call() also runs the runnable and returns null, taking the counter from 2 to 3.
        assertNull(new MaybeFromRunnable<Integer>(runs::incrementAndGet).call());
        assertEquals(3, runs.get());

        new MaybeFromRunnable<Integer>(() -> { throw new IllegalStateException(); })
                .test().assertFailure(IllegalStateException.class);
        // disposed before the subscription: the runnable is skipped
        TestObserver<Integer> disposed = new TestObserver<>();
        disposed.dispose();
        new MaybeFromRunnable<Integer>(runs::incrementAndGet).subscribe(disposed);
        assertEquals(3, runs.get());
    }

    @Test
    public void flatMapMaybeMapsIntoTheInnerMaybe() {
        new MaybeFlatMapMaybe<>(Maybe.just(2), v -> Maybe.just(v * 10)).test().assertResult(20);
        Maybe.just(2).flatMap(v -> Maybe.just(v * 10)).test().assertResult(20);
        new MaybeFlatMapMaybe<Integer, Integer>(Maybe.just(2), v -> Maybe.empty()).test().assertResult();
        // an empty upstream completes without calling the mapper; a null inner source is an error
        new MaybeFlatMapMaybe<Integer, Integer>(Maybe.empty(), v -> { throw new AssertionError(); }).test().assertResult();
        new MaybeFlatMapMaybe<Integer, Integer>(Maybe.just(1), v -> null).test().assertFailure(NullPointerException.class);
    }

    @Test
    public void takeUntilPublisherCompletesWhenTheOtherSignals() {
        MaybeSubject<Integer> main = MaybeSubject.create();
        PublishProcessor<String> other = PublishProcessor.create();
        // A signal from the other source completes the result empty and must dispose both sides:
        // main loses its observer and other loses its subscriber.
        TestObserver<Integer> to = new MaybeTakeUntilPublisher<>(main, other).test();
        other.onNext("stop");
        to.assertResult();
        assertFalse(main.hasObservers());
        assertFalse(other.hasSubscribers());

        MaybeSubject<Integer> main2 = MaybeSubject.create();
        PublishProcessor<String> other2 = PublishProcessor.create();
        TestObserver<Integer> to2 = new MaybeTakeUntilPublisher<>(main2, other2).test();
        TestObserver<Integer> rx = main2.takeUntil(other2).test();
        // When main succeeds first, 5 is delivered just as with the library takeUntil, and the
        // subscription to the other source is cancelled.
        main2.onSuccess(5);
        to2.assertResult(5);
        rx.assertResult(5);
        assertFalse(other2.hasSubscribers());

        // With neither source signalling, no event may reach the observer.
        new MaybeTakeUntilPublisher<>(MaybeSubject.<Integer>create(), PublishProcessor.<String>create())
                .test().assertEmpty();
    }

    @Test
    public void intRangeEmitsItsRange() {
        // Start 3 with count 4 covers 3 through 6 inclusive.
        new IntRangeObservable(3, 4).test().assertResult(3, 4, 5, 6);
        Observable.range(3, 4).test().assertResult(3, 4, 5, 6);
        // fused: observeOn pulls the items through poll
        new IntRangeObservable(3, 4).observeOn(Schedulers.single()).test()
                .awaitDone(5, TimeUnit.SECONDS).assertResult(3, 4, 5, 6);
        // take(2) on a million-item range must stop after two items, so the range has to respect
        // disposal.
        new IntRangeObservable(1, 1_000_000).take(2).test().assertResult(1, 2);
        // Here start + count is one past Integer.MAX_VALUE, yet exactly the one value must be
        // emitted.
        new IntRangeObservable(Integer.MAX_VALUE, 1).test().assertResult(Integer.MAX_VALUE);
        // A count of 0 completes with no items.
        new IntRangeObservable(7, 0).test().assertResult();
    }
}
