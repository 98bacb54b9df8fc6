package oa

import com.sendbird.android.channel.BaseChannel
import iz.MessageListEvent

/**
 * Tells the message list of the courier chat which channel it shows.
 */
class ChannelEvent(override val channel: BaseChannel) : MessageListEvent
