/*
 * A dispatch task whose run does nothing, in non-blocking mode.
 */
package unnamed

/**
 * 无操作的 任务
 */
internal object NoOpDispatchTask : DispatchTask {

    override val dispatchMode: DispatchMode = DispatchMode.NON_BLOCKING

    override fun run() = Unit

}
