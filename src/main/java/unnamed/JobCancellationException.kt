/*
 * Cancellation exception naming its cancelled job; equality and hashing use message, job and
 * cause. Outside debug mode it captures no stack trace and yields no copy; in debug mode copies
 * wrap the original as their cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job

internal class JobCancellationException(
	message: String,
	cause: Throwable?,
	@JvmField val job: Job
) : CancellationException(message), CopyableThrowable<JobCancellationException> {

	init {
		// The cause is set here because the superclass constructor takes only the message.
		if (cause != null) initCause(cause)
	}

	override fun equals(other: Any?): Boolean =
		other === this ||
				other is JobCancellationException &&
				other.message == message &&
				other.job == job &&
				other.cause == cause

	override fun fillInStackTrace(): Throwable {
		if (DebugSwitch.isDebug()) {
			return super.fillInStackTrace()
		}
		return this
	}
	override fun hashCode(): Int =
		(message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

	override fun toString(): String =
		"${super.toString()}; job=$job"

	override fun createCopy(): JobCancellationException? {
		if (DebugSwitch.isDebug()) {
			return JobCancellationException(message!!, this, job)
		}
		return null
	}
}
