package app.channel

import kotlinx.coroutines.channels.BufferOverflow

/**
 * A buffered channel that drops elements by [onBufferOverflow] instead of suspending senders.
 */
class ConflatedChannel<E>(
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?,
) : BufferedChannel<E>(capacity, onBufferOverflow, onUndeliveredElement)
