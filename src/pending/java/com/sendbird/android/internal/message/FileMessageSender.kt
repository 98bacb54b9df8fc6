/*
 * Sends a pending multiple-files message through the shared PendingMessageSender base, which
 * receives the channel, the message, the handler wrapped in Result.Failure, and the success and
 * failure callbacks.
 */
package com.sendbird.android.internal.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import handlers.MultipleFilesMessageHandler
import message.BaseMessage
import message.MultipleFilesMessage
import utils.Result

internal class FileMessageSender(
    channel: BaseChannel,
    pendingMessage: MultipleFilesMessage,
    handler: MultipleFilesMessageHandler?,
    onSendMessageSucceeded: (BaseChannel, BaseMessage, Boolean, Any?) -> Unit,
    onSendMessageFailed: (BaseChannel, BaseMessage, SendbirdException, Any?) -> Unit
) : PendingMessageSender<MultipleFilesMessage>(
    channel,
    pendingMessage,
    Result.Failure(handler),
    onSendMessageSucceeded,
    onSendMessageFailed
) {

    /**
     * Builds a MessageDispatcher.Sender that takes its fallback-API flag from the params and
     * reports completion to onFileMessageSent.
     */
    fun createSender(params: MultipleFilesMessageCreateParams) = MessageDispatcher.Sender(
        this,
        params.useFallbackApi,
        null,
        this::onFileMessageSent
    )
}
