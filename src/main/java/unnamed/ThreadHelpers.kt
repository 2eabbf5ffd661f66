/*
 * Run a block with the receiver as this, either on shared background executors or posted to the
 * main-thread Handler; the pools are created once, when any helper here is first used.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val handler = Handler(Looper.getMainLooper())
private val coreSize = Runtime.getRuntime().availableProcessors()

private val fix = Executors.newFixedThreadPool(coreSize + 1)
private val cache = Executors.newCachedThreadPool()

private val single = Executors.newSingleThreadExecutor()
private val scheduled = Executors.newScheduledThreadPool(coreSize + 1)

fun <T> T.ktxRunOnBgFix(block: T.() -> Unit) {
    fix.execute { block() }
}

fun <T> T.ktxRunOnBgCache(block: T.() -> Unit) {
    cache.execute { block() }
}

fun <T> T.ktxRunOnUi(block: T.() -> Unit) {
    handler.post { block() }
}

fun <T> T.ktxRunOnUiDelay(delayMillis: Long, block: T.() -> Unit) {
    handler.postDelayed({ block() }, delayMillis)
}

/**
 * The single-thread executor runs blocks one at a time, in submission order.
 */
fun <T> T.ktxRunOnBgSingle(block: T.() -> Unit) {
    single.execute { block() }
}
