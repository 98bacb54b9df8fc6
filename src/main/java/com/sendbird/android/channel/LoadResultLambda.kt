/*
 * Wraps a possibly null SendbirdException so that a MessageModerationHandler can be completed with
 * it later. ChannelLoadTask passes null when the load succeeded.
 */
package com.sendbird.android.channel

import com.sendbird.android.exception.SendbirdException
import handler.MessageModerationHandler

internal class LoadResultLambda(
    private val exception: SendbirdException?
) : (MessageModerationHandler) -> Unit {
    override fun invoke(handler: MessageModerationHandler) {
        handler.onComplete(exception)
    }
}
