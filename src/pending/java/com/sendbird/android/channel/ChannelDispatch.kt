/*
 * Extension that runs a GroupChannel block on group channels, or on the wrapped group of feed
 * channels, else returns null.
 */
package com.sendbird.android.channel

internal inline fun <T : Any?> BaseChannel.runForChannelType(block: GroupChannel.() -> T): T? {
    return when (channelType) {
        ChannelType.GROUP -> (this as GroupChannel).block()
        ChannelType.FEED -> (this as FeedChannel).groupChannel.block()
        else -> null
    }
}
