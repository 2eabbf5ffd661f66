/*
 * Job completion handler for a select clause: it claims the select with trySelect(null) and, only
 * on success, has the job finish it with block.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

class SelectAwaitOnCompletion<in T, R>(
		job: ParentJob,
		private val select: SelectInstance<R>,
		private val block: suspend (T) -> R
) : JobNode<ParentJob>(job) {
	override fun onCancellation(cause: Throwable?) {
		if (select.trySelect(null)) {
			job.selectAwaitCompletion(select, block)
		}
	}

	override fun invoke(cause: Throwable?) = onCancellation(cause)
	override fun toString() = "SelectAwaitOnCompletion[$select]"
}
