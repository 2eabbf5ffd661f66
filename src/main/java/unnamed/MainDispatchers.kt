package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Makes the implementations of a service listed in the META-INF/services files a class loader sees, without the
 * jar checks of ServiceLoader that make it slow on Android (kotlinx keeps its FastServiceLoader internal).
 */
internal object FastServiceLoader {
    fun <S> load(service: Class<S>, loader: ClassLoader): List<S> =
        loader.getResources("META-INF/services/${service.name}").toList().flatMap { url ->
            url.openStream().bufferedReader().useLines { lines ->
                lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.toList()
            }
        }.distinct().map { service.cast(Class.forName(it, false, loader).getDeclaredConstructor().newInstance()) }
}

/**
 * The Main dispatcher when no module provides one: every use throws, with [cause] when loading one failed
 * (kotlinx keeps this class private).
 */
internal class MissingMainCoroutineDispatcher(private val cause: Throwable?) : MainCoroutineDispatcher() {
    override val immediate: MainCoroutineDispatcher get() = this

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = missing()

    private fun missing(): Nothing = throw IllegalStateException(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, " +
            "e.g. 'kotlinx-coroutines-android'", cause
    )

    override fun toString() = "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"
}
