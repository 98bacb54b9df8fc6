/*
 * Declares the message operations on a channel: fetching pages and change logs, sending,
 * resending, updating, deleting and moderating messages, uploading files, and pausing, resuming,
 * cancelling or clearing pending sends. fetchMessages is the only method that returns fetched data
 * directly and declares its thrown exceptions. The send calls, uploadFileMessage,
 * resendUserMessage and resendMultipleFilesMessage also return a message object synchronously.
 */
package com.sendbird.android.internal.message

import Tx.RequestSource
import Yw.Result
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import java.io.File
import java.util.concurrent.ExecutionException
import jy.BaseMessage
import jy.FileMessage
import jy.MultipleFilesMessage
import jy.UserMessage
import ly.ChangeLogParams
import ly.MessageListParams
import zx.FileMessageHandler
import zx.FileUploadHandler
import zx.MessageFetchHandler
import zx.MessageModerationHandler
import zx.MessageResultHandler
import zx.MessageUpdateHandler
import zx.MultipleFilesMessageHandler
import zx.UserMessageHandler

internal interface MessageSender2 {
    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    abstract fun fetchMessages(channel: BaseChannel, idOrTimestamp: Result<Long, Long>, params: MessageListParams, source: RequestSource, checkContinuousMessages: Boolean, checkHasNext: Boolean): MessageListResult

    /**
     * This is the handler variant of fetchMessages; it declares no exceptions, and its handler,
     * unlike most here, is non-nullable.
     */
    abstract fun fetchMessagesWithHandler(channel: BaseChannel, idOrTimestamp: Result<Long, Long>, params: MessageListParams, source: RequestSource, handler: MessageFetchHandler)

    abstract fun cancelAll()

    /**
     * Takes only a GroupChannel, as do the other multiple-files calls.
     */
    abstract fun cancelMultipleFilesMessage(channel: GroupChannel, multipleFilesMessage: MultipleFilesMessage, handler: MultipleFilesMessageHandler?)

    abstract fun clearPending()

    abstract fun deleteMessage(channel: BaseChannel, message: BaseMessage, key: String, handler: MessageResultHandler?)

    abstract fun moderateMessage(channel: BaseChannel, messageId: Long, moderationMessageToken: String, handler: MessageModerationHandler?)

    abstract fun pauseSending()

    abstract fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, handler: FileMessageHandler?)

    abstract fun resendMessage(channel: BaseChannel, message: BaseMessage, key: String, handler: MessageResultHandler?)

    abstract fun resendMultipleFilesMessage(channel: GroupChannel, multipleFilesMessage: MultipleFilesMessage, fileUploadHandler: FileUploadHandler?, multipleFilesMessageHandler: MultipleFilesMessageHandler?): MultipleFilesMessage

    abstract fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageHandler?): UserMessage

    abstract fun resumeSending()

    abstract fun sendFileMessage(channel: BaseChannel, params: FileMessageCreateParams, handler: FileMessageHandler?): FileMessage

    /**
     * resendingMessage defaults to null but comes before parameters without defaults, so a Kotlin
     * caller that omits it must name the later arguments. Overrides inherit this default and
     * cannot declare their own.
     */
    abstract fun sendMultipleFilesMessage(channel: GroupChannel, params: MultipleFilesMessageCreateParams, resendingMessage: MultipleFilesMessage? = null, fileUploadHandler: FileUploadHandler?, multipleFilesMessageHandler: MultipleFilesMessageHandler?): MultipleFilesMessage

    abstract fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageHandler?): UserMessage

    abstract fun updateUserMessage(channel: BaseChannel, messageId: Long, params: UserMessageUpdateParams, handler: UserMessageHandler?)

    /**
     * Unlike updateUserMessage, which takes a messageId and UserMessageUpdateParams, this takes
     * the UserMessage itself and no params.
     */
    abstract fun updateUserMessageAsync(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageHandler?)

    abstract fun uploadFileMessage(channel: BaseChannel, fileMessage: FileMessage, file: File, handler: FileMessageHandler?): FileMessage

    abstract fun getMessageByToken(channel: BaseChannel, tokenOrTimestamp: Result<String, Long>, params: ChangeLogParams, handler: MessageUpdateHandler?)
}
