package app.channel

import kotlinx.coroutines.channels.Channel

object ChannelDefaults {
    /** Asks for the channel library's default buffer size. */
    const val defaultCapacity: Int = Channel.BUFFERED
}
