package app.channel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * A channel of the given capacity (0 rendezvous, Int.MAX_VALUE unlimited, ChannelDefaults.defaultCapacity
 * the default buffer) that suspends senders when full.
 */
open class BufferedChannel<E>(
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?,
) : Channel<E> by Channel(capacity, onBufferOverflow, onUndeliveredElement) {

    constructor(capacity: Int, onUndeliveredElement: ((E) -> Unit)?) :
        this(capacity, BufferOverflow.SUSPEND, onUndeliveredElement)
}
