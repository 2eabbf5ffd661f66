package unnamed

import kotlinx.coroutines.Job

/**
 * A completion handler bound to [job] (kotlinx keeps its JobNode internal): handed to job.invokeOnCompletion, it
 * is invoked with the job's cancellation cause, or null when the job completed normally.
 */
abstract class JobNode<out J : Job>(@JvmField val job: J) : (Throwable?) -> Unit {
    /**
     * What the node does when the job is cancelled; nodes that act on cancellation put their work here.
     */
    open fun onCancellation(cause: Throwable?) {}
}

/**
 * The side of a child that its parent's [ChildContinuation] reaches when the parent completes.
 */
interface ChildJob {
    /**
     * The cause this child takes over from its cancelled [parent].
     */
    fun childCancelled(parent: Job): Throwable

    /**
     * Cancels this child with [cause].
     */
    fun parentCancelled(cause: Throwable)
}
