/*
 * Context key whose data-class equality compares the wrapped ThreadLocal instance.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
