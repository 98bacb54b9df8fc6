/*
 * Runs as a Callable that fetches a channel through ChannelManager.getChannel and reports the
 * result to a ChannelResultHandler through FileUtils.dispatch. The handler receives the channel
 * cast to GroupChannel with a null exception on success, or a null channel with the
 * SendbirdException on failure.
 */
package com.sendbird.android.channel

import com.sendbird.android.exception.SendbirdException
import handler.ChannelResultHandler
import manager.ChannelManager
import utils.FileUtils
import java.util.concurrent.Callable

class ChannelFetchTask(
    private val channelManager: ChannelManager,
    private val channelType: ChannelType,
    private val isInternal: Boolean,
    private val channelUrl: String,
    private val allowCache: Boolean,
    private val handler: ChannelResultHandler
) : Callable<Unit> {
    override fun call() {
        val channel = try {
            channelManager.getChannel(channelType, isInternal, channelUrl, allowCache)
        } catch (e: SendbirdException) {
            // The failure is dispatched here, and the return that follows keeps the success
            // dispatch below from also running.
            FileUtils.dispatch(handler, ChannelFetchResultLambda(null, e))
            return
        }
        // Only SendbirdException is caught, so a failed cast or any other exception escapes call()
        // with no dispatch.
        val groupChannel = channel as GroupChannel
        FileUtils.dispatch(handler, ChannelFetchResultLambda(groupChannel, null))
    }
}
