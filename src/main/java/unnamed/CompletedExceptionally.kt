package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Class for an internal state of a job that was cancelled (completed exceptionally).
 *
 * @param cause the exceptional completion cause.
 */
internal class CompletedExceptionally(
  @JvmField val cause: Throwable,
  handled: Boolean = false
) {
  @Volatile
  private var _handled = if (handled) 1 else 0

  val isHandled: Boolean get() = _handled != 0

  fun makeHandled(): Boolean = HANDLED.compareAndSet(this, 0, 1)

  override fun toString(): String = "${this::class.java.simpleName}[$cause]"

  companion object {
    @JvmField
    val HANDLED = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")
  }
}
