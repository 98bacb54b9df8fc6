/*
 * Adapts a two-argument channel result callback into a dispatch. Each call packs the channel and
 * exception into an ErrorDispatcherInner and passes it with the stored handler to
 * FileUtils.dispatch.
 */
package com.sendbird.android.channel

import com.sendbird.android.exception.SendbirdException
import handler.ChannelResultHandler
import utils.FileUtils

internal class ErrorDispatcher(
    private val handler: ChannelResultHandler
) : (GroupChannel?, SendbirdException?) -> Unit {
    override fun invoke(groupChannel: GroupChannel?, sendbirdException: SendbirdException?) {
        FileUtils.dispatch(handler, ErrorDispatcherInner(groupChannel, sendbirdException))
    }
}
