package unnamed

import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory

internal object MainDispatcherLoader {
    @JvmField
    val FAST_SERVICE_LOADER_ENABLED = xc5.a("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    internal val dispatcher: d55 = loadMainDispatcher()

    private fun loadMainDispatcher(): d55 {
        return try {
            val factories: List<MainDispatcherFactory>
            if (FAST_SERVICE_LOADER_ENABLED) {
                factories = ac5.b.a(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
            } else {
                factories = ny4.M(ly4.a(ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator()))
            }
            // The factory with the highest loadPriority wins. An empty list gives jc5(null).
            factories.maxBy { it.loadPriority }?.let { ic5.a(it, factories) } ?: jc5(null)
        } catch (e: Throwable) {
            jc5(e)
        }
    }
}
