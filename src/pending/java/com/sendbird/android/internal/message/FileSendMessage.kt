/*
 * Sends a pending file message: a PendingMessageSender for a FileMessage that also carries the
 * file's upload info. It turns itself into an Item2 for SendFileMessageQueue. The handler is
 * passed wrapped in Either.Success, even when it is null.
 */
package com.sendbird.android.internal.message

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.UploadableFileInfo
import com.sendbird.android.params.FileMessageCreateParams
import handler.FileMessageHandler
import model.BaseMessage
import model.FileMessage
import send.SendCommandFactory
import utils.Either

internal class FileSendMessage(
    channel: BaseChannel,
    pendingMessage: FileMessage,
    val uploadableFileInfo: UploadableFileInfo,
    handler: FileMessageHandler?,
    onSendMessageSucceeded: suspend (BaseChannel, BaseMessage, Boolean) -> Unit,
    onSendMessageFailed: suspend (BaseChannel, BaseMessage, SendbirdException) -> Unit
) : PendingMessageSender<FileMessage>(channel, pendingMessage, Either.Success(handler), onSendMessageSucceeded, onSendMessageFailed) {

    fun createItem(params: FileMessageCreateParams): SendFileMessageQueue.Item2<FileMessage> {
        // The item holds this sender, the params' fallback flag, the built command and
        // onFileMessageSent as the result callback. While its command is null, the queue stops at
        // this item until the command is set and processQueue runs again.
        return SendFileMessageQueue.Item2(this, params.useFallbackApi, SendCommandFactory.createFileCommand(this, params), ::onFileMessageSent)
    }
}
