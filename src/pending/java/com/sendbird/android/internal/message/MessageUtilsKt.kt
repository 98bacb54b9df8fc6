/*
 * Message helpers: one makes a failed or cancelled copy of an unsent message, one builds a user
 * message, and one tells whether a Result holds a File. createFailedMessage works on the result of
 * BaseMessage.clone and gives null for any type other than user, file or multiple-files messages.
 */
package com.sendbird.android.internal.message

import logging.Logger
import core.SendbirdContext
import manager.ChannelManager
import utils.Result
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.UserMessageCreateParams
import java.io.File
import messages.BaseMessage
import messages.FileMessage
import messages.MessageFactory
import messages.MessageStatus
import messages.MultipleFilesMessage
import messages.PendingMessage
import messages.UserMessage

/**
 * In this Result, the Failure variant carries a File and Success a URL string.
 */
internal fun isFileVariant(fileUrlOrFile: Result<String, File>): Boolean = isFileType(fileUrlOrFile)

internal fun createFailedMessage(pendingMessage: BaseMessage, e: SendbirdException): BaseMessage? {
    // Any other message type is logged and gives null, so no status or error code is set.
    val failedMessage = when (pendingMessage) {
        is UserMessage -> BaseMessage.clone(pendingMessage) as? UserMessage
        is FileMessage -> BaseMessage.clone(pendingMessage) as? FileMessage
        is MultipleFilesMessage -> BaseMessage.clone(pendingMessage) as? MultipleFilesMessage
        else -> {
            Logger.w("Creating failed message for unsendable message from SDK: ${pendingMessage::class.java.simpleName}")
            null
        }
    }
    failedMessage?.apply {
        // Only this message type may be marked as canceled.
        status = if (failedMessage is PendingMessage && e.code == 800240) {
            MessageStatus.CANCELED
        } else {
            MessageStatus.FAILED
        }
        // The error code is recorded whether the status is CANCELED or FAILED.
        errorCode = e.code
    }
    return failedMessage
}

/**
 * Delegates entirely to MessageFactory.createUserMessage.
 */
internal fun createUserMessage(
    context: SendbirdContext,
    channelManager: ChannelManager,
    channel: BaseChannel,
    params: UserMessageCreateParams
): UserMessage {
    return MessageFactory.createUserMessage(params, context, channelManager, channel)
}

/**
 * True only for the Failure variant, the one holding a File.
 */
private fun isFileType(fileUrlOrFile: Result<String, File>): Boolean = fileUrlOrFile is Result.Failure<File>
