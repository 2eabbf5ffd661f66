/*
 * Maps a Maybe's success value to a second Maybe and relays that inner Maybe's result downstream.
 * subscribeActual wraps the downstream observer in FlatMapMaybeObserver and subscribes it
 * upstream. On success, the mapper's source is subscribed with an InnerObserver, whose Disposable
 * lands in the outer observer's own AtomicReference slot. An upstream error or empty completion
 * bypasses the mapper and goes straight downstream. A mapper exception or null result becomes
 * onError, and disposing cancels both the upstream and any inner subscription.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 转换映射
 */
public final class MaybeFlatMapMaybe<T, R> extends AbstractMaybeWithUpstream<T, R> {

    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    public MaybeFlatMapMaybe(MaybeSource<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        /**
         * 将FlatMapMaybeObserver订阅到上游source
         */
        source.subscribe(new FlatMapMaybeObserver<>(observer, mapper));
    }


    public static final class FlatMapMaybeObserver<T, R>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        /**
         * 观察者中转器
         */
        public final MaybeObserver<? super R> downstream;

        /**
         * 将上游的值映射为MaybeSource
         */
        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        /**
         * 上游
         */
        public Disposable upstream;

        public static final long serialVersionUID = 4375739915521278546L;

        public FlatMapMaybeObserver(MaybeObserver<? super R> actual, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first upstream Disposable; a second onSubscribe is refused
            // and that Disposable is disposed, so upstream is set once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                /**
                 * 以本实例作为中转，接收上游到此的所有信息
                 */
                downstream.onSubscribe(this);
            }
        }

        /**
         * @param value 上游的成功值
         */
        @Override
        public void onSuccess(T value) {
            MaybeSource<? extends R> ma;

            /**
             * 拿到被观察者实例
             * 将观察者继续参与链式化
             */
            try {
                // A null MaybeSource makes requireNonNull throw NullPointerException with this
                // message, which the catch below routes to onError like any mapper failure.
                ma = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null MaybeSource");
            } catch (Exception ex) {
                // Fatal errors such as VirtualMachineError are rethrown rather than delivered as
                // onError.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            /**
             * 开始继续往下游观察者预备去接收通知，进行操作
             */
            if (!isDisposed()) {
                // Skipped when dispose ran while the mapper was working, so a disposed chain never
                // starts the inner source.
                ma.subscribe(new InnerObserver());
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }


        @Override
        public boolean isDisposed() {
            // The slot holds the inner Disposable once the inner source subscribes, or DISPOSED
            // after dispose. Before that it is null, which counts as not disposed.
            return DisposableHelper.isDisposed(get());
        }


        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            // upstream is assigned in onSubscribe, so this relies on onSubscribe having run first.
            upstream.dispose();
        }


        /**
         * 把内层MaybeSource的信号转发给下游
         */
        public final class InnerObserver implements MaybeObserver<R> {

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce stores the inner Disposable in the outer slot. If dispose already marked
                // the slot DISPOSED, the new Disposable is disposed at once instead.
                DisposableHelper.setOnce(FlatMapMaybeObserver.this, d);
            }

            @Override
            public void onSuccess(R value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

        }

    }
}
