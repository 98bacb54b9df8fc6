/*
 * Routes the outcome of sending a pending file message to the success or failure callback,
 * attaching whichever handler from the Either fits the pending message's type. A FileMessage gets
 * the left handler, a MultipleFilesMessage the right, and any other subtype null.
 */
package com.sendbird.android.internal.message

import log.Logger
import util.Either
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import model.BaseFileMessage
import model.BaseMessage
import model.FileMessage
import model.MultipleFilesMessage
import handlers.FileMessageHandler
import handlers.MultipleFilesMessageHandler

internal open class PendingMessageSender<T : BaseFileMessage>(
    val channel: BaseChannel,
    val pendingMessage: T,
    private val handler: Either<FileMessageHandler, MultipleFilesMessageHandler>,
    private val onSendMessageSucceeded: (BaseChannel, BaseMessage, Boolean, Any?) -> Unit,
    private val onSendMessageFailed: (BaseChannel, BaseMessage, SendbirdException, Any?) -> Unit,
) {
    /**
     * @param result : the sent file message, or the error
     */
    fun onFileMessageSent2(result: Either<BaseFileMessage, SendbirdException>, fromFallbackApi: Boolean, ) {
        Logger.debug("onFileMessageSent(result: $result, fromFallbackApi: $fromFallbackApi)")

        when (result) {
            is Either.Left -> {
                // On success the callback receives the sent message from the result, together with
                // whether it came through the fallback API.
                val message = result.value
                val handler = when (pendingMessage) {
                    is FileMessage -> handler.left
                    is MultipleFilesMessage -> handler.right
                    else -> null
                }

                onSendMessageSucceeded.invoke(channel, message, fromFallbackApi, handler)
            }
            is Either.Right -> {
                val exception = result.value
                val handler = when (pendingMessage) {
                    is FileMessage -> handler.left
                    is MultipleFilesMessage -> handler.right
                    else -> null
                }

                // On failure the callback receives the original pendingMessage rather than
                // anything from the result, and no fallback flag.
                onSendMessageFailed.invoke(channel, pendingMessage, exception, handler)
            }
        }
    }
}
