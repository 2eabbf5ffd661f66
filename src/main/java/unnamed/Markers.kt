package unnamed

/**
 * Marks API that may still change.
 */
annotation class ExperimentalApi

/**
 * Marks API meant for the library's own use.
 */
annotation class InternalApi

/**
 * Takes the values of a [FlowHost] collection.
 */
interface ValueCollector<T>

/**
 * A node of the structure a [StateHolder] walks.
 */
interface NodeContainer<T>

/**
 * A task for a dispatcher, with how it uses its thread.
 */
interface DispatchTask : Runnable {
    val dispatchMode: DispatchMode
}

/**
 * How a task uses its thread: a NON_BLOCKING task never blocks it.
 */
enum class DispatchMode {
    NON_BLOCKING
}

/**
 * An annotation on annotation classes.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class AnnotationMarker
