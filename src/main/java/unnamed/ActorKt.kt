@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches new coroutine to process messages from the channel it is iterating and returns the only instance of this
 * channel immediately as a [SendChannel].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param capacity capacity of the channel's buffer.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param onCompletion optional completion handler for the actor coroutine (see [Job.invokeOnCompletion]).
 * @param block the coroutine code.
 */
@ObsoleteCoroutinesApi
public fun <E> CoroutineScope.actor(
	context: CoroutineContext = EmptyCoroutineContext,
	capacity: Int = 0,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	onCompletion: ((Throwable?) -> Unit)? = null,
	block: suspend ActorScope<E>.() -> Unit
): SendChannel<E> {



	val newContext = newCoroutineContext(context)
    val channel = Channel<E>(capacity)
    // With a lazy start, block stays with the coroutine until first use; otherwise the actor is
    // active at once.
    val coroutine = if (start.isLazy)
        LazyActorCoroutine(newContext, channel, block) else
        ActorCoroutine(newContext, channel, active = true)
    // The handler is registered before start, so it is in place before block can run.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine itself is returned as the SendChannel.
    return coroutine
}
