/*
 * Runs the same getChannel lookup as a Callable but keeps only whether it threw. It completes a
 * MessageModerationHandler with the SendbirdException on failure, or with null on success.
 */
package com.sendbird.android.channel

import com.sendbird.android.exception.SendbirdException
import handler.MessageModerationHandler
import manager.ChannelManager
import utils.FileUtils
import java.util.concurrent.Callable

class ChannelLoadTask(
    private val channelManager: ChannelManager,
    private val channelType: ChannelType,
    private val isInternal: Boolean,
    private val channelUrl: String,
    private val allowCache: Boolean,
    private val handler: MessageModerationHandler
) : Callable<Unit> {
    override fun call() {
        try {
            // The returned channel is discarded, because only a thrown exception matters here.
            channelManager.getChannel(channelType, isInternal, channelUrl, allowCache)
        } catch (e: SendbirdException) {
            // The exception is dispatched and the return skips the success dispatch, so the
            // handler is completed exactly once.
            FileUtils.dispatch(handler, LoadResultLambda(e))
            return
        }
        FileUtils.dispatch(handler, LoadResultLambda(null))
    }
}
