package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * A [Job] that provides the cancellation cause for its child jobs.
 */
@Deprecated(message = "This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
public interface ParentJob : Job {
  /**
   * Returns the cause with which the child jobs of this job are cancelled.
   */
  public fun getChildJobCancellationCause(): CancellationException
}
