/*
 * Job completion handler that cancels the held future without interrupting it whenever invoked;
 * invoke just delegates to onCancellation.
 */
package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.Job

/**
 * Cancels the specified [future] when the job completes.
 */
class CancelFutureOnCompletion(job: Job, private val future: Future<*>) : JobNode<Job>(job) {
	override fun onCancellation(cause: Throwable?) {
		future.cancel(false)
	}
	override fun invoke(cause: Throwable?) = onCancellation(cause)
	override fun toString() = "CancelFutureOnCompletion[$future]"
}
