/*
 * Declares a channel type that both sends and receives, with a companion holding capacity
 * constants. Zero and the negative values are mode markers rather than buffer sizes. The default
 * buffer size is computed from the system property named by DEFAULT_BUFFER_PROPERTY_NAME.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * 缓存常量参数
 * 系统属性[Factory.DEFAULT_BUFFER_PROPERTY_NAME]值用于覆盖[Factory.DEFAULT_BUFFER_SIZE]
 */
interface Channel<E : Any> : SendChannel<E>, ReceiveChannel<E> {

    /**
     * 提供默认缓种短常量
     */
    companion object Factory {
        /**
         * `UNLIMITED = `[Int.MAX_VALUE]
         */
        const val UNLIMITED = Int.MAX_VALUE
        const val RENDEZVOUS = 0
        const val CONFLATED = -1
        const val BUFFERED = -2
        const val OPTIONAL_CHANNEL = -3
        const val DEFAULT_BUFFER_PROPERTY_NAME = "kotlinx.coroutines.channels.defaultBuffer"

        val DEFAULT_BUFFER_SIZE = systemProp(
            DEFAULT_BUFFER_PROPERTY_NAME,
            64, 1, UNLIMITED - 1
        )
    }
}
