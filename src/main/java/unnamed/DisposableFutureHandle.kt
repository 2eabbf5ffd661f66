package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.DisposableHandle

/**
 * A [DisposableHandle] that cancels a [future] on dispose.
 */
class DisposableFutureHandle(private val future: Future<*>) : DisposableHandle {
	override fun dispose() {
		// Passing false lets an already running task finish uninterrupted.
		future.cancel(false)
	}

	override fun toString() = "DisposableFutureHandle[$future]"
}
