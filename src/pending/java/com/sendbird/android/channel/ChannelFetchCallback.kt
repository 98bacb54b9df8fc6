/*
 * Turns an API response for a channel request into a ChannelResultHandler callback sent through
 * FileUtils.dispatch. On ApiSuccess, ChannelManager builds a channel from the JSON body, the
 * result is cast to GroupChannel, and it is dispatched with no exception. On ApiError the handler
 * gets a null channel together with the response's exception.
 */
package com.sendbird.android.channel

import com.google.gson.JsonObject
import common.ApiResponse
import common.getBoolean
import handler.ChannelResultHandler
import manager.ChannelManager
import request.ResultCallback
import utils.FileUtils

class ChannelFetchCallback(
    private val channelManager: ChannelManager,
    private val handler: ChannelResultHandler
) : ResultCallback<JsonObject> {
    override fun onResult(response: ApiResponse<JsonObject>) {
        // A response that is neither ApiSuccess nor ApiError leads to no dispatch, so the handler
        // is never called.
        if (response is ApiResponse.ApiSuccess) {
            // If the manager returns a channel that is not a GroupChannel, the cast throws before
            // anything is dispatched.
            val groupChannel = channelManager.createChannelFromJson(ChannelType.GROUP, response.data) as GroupChannel
            response.data.getBoolean("is_created", false)
            FileUtils.dispatch(handler, ChannelFetchErrorLambda(groupChannel, null))
        } else if (response is ApiResponse.ApiError) {
            FileUtils.dispatch(handler, ChannelFetchErrorLambda(null, response.exception))
        }
    }
}
