/*
 * Chooses the main-thread coroutine dispatcher once, when the object is initialized. It finds
 * every MainDispatcherFactory through FastServiceLoader or java.util.ServiceLoader and asks the
 * highest-priority one to create the dispatcher. The result is stored in a field, so later reads
 * reuse it without searching again.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.internal.tryCreateDispatcher

internal object MainDispatcherLoader {
    @JvmField
    val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    internal val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories: List<MainDispatcherFactory>
            if (FAST_SERVICE_LOADER_ENABLED) {
                factories = FastServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
            } else {
                factories = ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator().asSequence().toList()
            }
            // The factory with the highest loadPriority wins. An empty list gives MissingMainCoroutineDispatcher(null).
            factories.maxByOrNull { it.loadPriority }?.let { it.tryCreateDispatcher(factories) } ?: MissingMainCoroutineDispatcher(null)
        } catch (e: Throwable) {
            // Any throwable, including a class-loading error, is kept inside the fallback
            // dispatcher rather than failing initialization of the object.
            MissingMainCoroutineDispatcher(e)
        }
    }
}
