/*
 * Keeps values in a fixed-size array with one cursor that push and pop both advance. After a
 * reset, pops therefore return items in the order they were pushed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ValueStack(val context: CoroutineContext, size: Int) {
    @JvmField
    var values: Array<Any?> = arrayOfNulls(size)

    @JvmField
    var index: Int = 0

    fun reset() {
        index = 0
    }

    fun pop(): Any? = values[index++]

    fun push(value: Any?) {
        values[index++] = value
    }
}
