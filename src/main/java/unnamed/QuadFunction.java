package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * 有四个参数的抽象方法
 * @param <T1> The first parameter.
 * @param <T2> The second parameter.
 * @param <T3> The third parameter.
 * @param <T4> The fourth parameter.
 * @param <R>  The return value type.
 */
public interface QuadFunction<T1, T2, T3, T4, R> {
    /**
     * May throw any checked exception, so callers must handle Exception.
     */
    @NonNull R apply(@NonNull T1 first, @NonNull T2 second, @NonNull T3 third, @NonNull T4 fourth) throws Exception;
}
