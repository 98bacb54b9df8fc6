/*
 * Carries a channel and exception captured when the result arrived, and passes both unchanged to
 * ChannelResultHandler.onResult when invoked.
 */
package com.sendbird.android.channel

import com.sendbird.android.exception.SendbirdException
import handler.ChannelResultHandler

internal class ErrorDispatcherInner(
    private val channel: GroupChannel?,
    private val exception: SendbirdException?
) : (ChannelResultHandler) -> Unit {
    override fun invoke(handler: ChannelResultHandler) {
        handler.onResult(channel, exception)
    }
}
