/*
 * A job node that, when invoked, passes the result of the child's childCancelled on the stored job
 * into the child's parentCancelled.
 */
package unnamed

import kotlinx.coroutines.Job

internal class ChildContinuation(
    parent: Job,
    @JvmField val child: ChildJob
) : JobNode<Job>(parent) {

    override fun invoke(cause: Throwable?) {
        child.parentCancelled(child.childCancelled(job))
    }


    override fun toString(): String {
        return "ChildContinuation[$child]"
    }
}
