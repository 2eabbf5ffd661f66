@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher as d55
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.internal.tryCreateDispatcher
import unnamed.MissingMainCoroutineDispatcher as jc5

internal object MainDispatcherLoader {
    @JvmField
    val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    internal val dispatcher: d55 = loadMainDispatcher()

    private fun loadMainDispatcher(): d55 {
        return try {
            val factories: List<MainDispatcherFactory>
            if (FAST_SERVICE_LOADER_ENABLED) {
                factories = FastServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
            } else {
                factories = ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator().asSequence().toList()
            }
            // The factory with the highest loadPriority wins. An empty list gives jc5(null).
            factories.maxByOrNull { it.loadPriority }?.let { it.tryCreateDispatcher(factories) } ?: jc5(null)
        } catch (e: Throwable) {
            jc5(e)
        }
    }
}
