/*
 * Sends, resends and edits chat messages, and fetches message lists, change logs, reaction and
 * moderation results for a channel. Every send path builds a pending message, either new or cloned
 * from a failed one, and writes it to the message cache. User messages then go to the channel
 * manager as a command. File messages instead get a queue item in the pending-message queue while
 * their files upload; once uploads finish, the item's command is set and the queue is processed.
 * Send outcomes funnel through onSendMessageSucceeded and onSendMessageFailed, which move to the
 * send executor before touching the cache, the auto resender and the caller's handler. Read paths
 * send requests on the context's request queue, parse the JSON replies into messages and, for the
 * asynchronous list and change-log calls, upsert them into the cache.
 */
package com.sendbird.android.internal.message

import changelogs.ChangeLogsResult
import channels.ChannelManager
import com.google.gson.JsonObject
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import commands.SendCommandFactory
import commands.UpdateMessageRequest
import common.ApiResponse
import common.Result
import common.ThreadPoolProvider
import common.getBooleanOrDefault
import common.getIntOrDefault
import common.getJsonArrayOrNull
import common.getJsonObjectList
import common.getStringOrDefault
import common.safeExecute
import common.safeSubmit
import handler.ChannelBroadcaster
import handler.FileMessageHandler
import handler.FileMessageWithProgressHandler
import handler.FileUploadHandler
import handler.FileUploadProgressWithIdHandler
import handler.MessageFetchHandler
import handler.MessageModerationHandler
import handler.MessageUpdateHandler
import handler.MultipleFilesMessageHandler
import handler.UserMessageHandler
import log.Logger
import messages.BaseMessage
import messages.FileMessage
import messages.MessageFactory
import messages.MessageStatus
import messages.MultipleFilesMessage
import messages.ReactionEvent
import messages.UserMessage
import progress.ProgressHandler
import query.ChangeLogParams
import query.MessageListParams
import requests.ChangeLogRequest
import requests.FileUploadRequest
import requests.MessageListRequest
import requests.ModerationRequest
import requests.ReactionAddRequest
import requests.ReactionRemoveRequest
import requests.RequestSource
import sdk.SendbirdContext
import utils.FileUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Implements MessageSender2 over the context's request queue and the channel manager; the auto
 * resender is optional, and every auto-resend control call is a no-op when it is null.
 */
internal class MessageSender(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
    private val messageAutoResender: AutoResendManager?,
) : MessageSender2 {
    /**
     * Per-channel queue of file-message send items: items are enqueued before any upload starts,
     * removed when an upload fails, and processQueue is called after an upload attempt settles.
     */
    private val pendingMessageTracker = SendFileMessageQueue(context, channelManager)
    /**
     * Runs success and failure handling and pending-message cache writes off the caller's thread,
     * so network callbacks and public send calls do not do that work inline.
     */
    private val sendExecutor = ThreadPoolProvider.newExecutor("msm-m")

    // Upload executors of multiple files messages, keyed by request id.
    private val messageExecutors: MutableMap<String, ExecutorService> = ConcurrentHashMap()

    /**
     * Rebuilds send parameters for a failed file message and resends it. Stored params are reused
     * when present; otherwise params are built from the message and reselectedFile. If neither a
     * file nor a file URL results, the handler gets an invalid-arguments error and the original
     * message is returned without being queued.
     */
    private fun prepareFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        reselectedFile: File?,
        handler: FileMessageHandler?,
    ): FileMessage? {
        fileMessage.channelInfo = channel.channelInfo
        var params = fileMessage.messageCreateParams
        if (params != null) {
            // A reselected file replaces the stored one only when the message never got an
            // uploaded URL; a message that already has a URL keeps sending that URL.
            if (fileMessage.url.isEmpty() && reselectedFile != null) {
                params.file = reselectedFile
            }
        } else {
            params = FileMessageCreateParams(fileMessage, reselectedFile)
        }

        if (params.file == null && params.fileUrl == null) {
            if (handler != null) {
                val e = SendbirdInvalidArgumentsException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
                Logger.w(e.message)
                handler.onResult(null, e)
            }
            // Returns the unchanged input message, not null, so callers still get an object for
            // the rejected resend.
            return fileMessage
        }
        // Passing the message as resendingMessage makes the send path clone it with PENDING status
        // instead of creating a new pending message.
        return sendFileMessageInternal(channel, params, fileMessage, handler)
    }

    /**
     * Resends a multiple-files message from its stored params. Unlike the file-message path, there
     * is no fallback when params are missing: the handler gets an error and null is returned.
     */
    private fun prepareMultipleFilesMessage(
        channel: GroupChannel,
        multipleFilesMessage: MultipleFilesMessage,
        fileUploadHandler: FileUploadHandler?,
        handler: MultipleFilesMessageHandler?,
    ): MultipleFilesMessage? {
        multipleFilesMessage.channelInfo = channel.channelInfo
        val params = multipleFilesMessage.messageCreateParams
        if (params == null) {
            handler?.onResult(null, SendbirdInvalidArgumentsException("Cannot send a message without params."))
            return null
        }
        return sendMultipleFilesMessage(channel, params, multipleFilesMessage, fileUploadHandler, handler)
    }

    /**
     * Resends a user message, using stored params or params rebuilt from the message.
     */
    private fun prepareUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        handler: UserMessageHandler?,
    ): UserMessage {
        userMessage.channelInfo = channel.channelInfo
        val params = userMessage.messageParams
        return sendUserMessageInternal(
            channel,
            params ?: UserMessageCreateParams(userMessage),
            userMessage,
            UserMessageHandler { sentMessage, exception ->
                handler?.onResult(sentMessage, exception)
            }
        )
    }

    /**
     * Synchronous message fetch: blocks on the request future and throws the API error instead of
     * reporting it to a handler. It parses with upsert false, so unlike getMessages it leaves the
     * message cache untouched.
     */
    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    override fun getMessagesBlocking(
        channel: BaseChannel,
        idOrTimestamp: Result<Long, Long>,
        params: MessageListParams,
        source: RequestSource,
        checkContinuousMessages: Boolean,
        checkHasNext: Boolean
    ): MessageListResult {
        val request = MessageListRequest(
            channel.isOpenChannel,
            channel.url,
            0L,
            idOrTimestamp,
            params,
            source,
            checkContinuousMessages = checkContinuousMessages,
            checkHasNext = checkHasNext
        )
        // get() blocks the calling thread until the request queue finishes the request; an
        // interrupted wait or a failed future surfaces as the declared InterruptedException or
        // ExecutionException.
        return when (val response = context.requestQueue.submit(request).get()) {
            is ApiResponse.ApiSuccess -> {
                parseMessageList(channel, checkContinuousMessages, checkHasNext, response.value, upsert = false)
            }
            is ApiResponse.ApiError -> {
                throw response.exception
            }
        }
    }

    /**
     * Send FileMessage
     *
     * @param channel The channel to which you want to send a message.
     * @param params The POJO object containing the parameters of the FileMessage to send.
     * @param handler The result handler of the message sent request.
     *
     * @return The pending FileMessage to be sent, or null if it could not be created.
     */
    override fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        handler: FileMessageHandler?
    ): FileMessage? {
        // A null resendingMessage makes sendFileMessageInternal create a fresh pending message
        // from params.
        return sendFileMessageInternal(channel, params, null, handler)
    }

    override fun stopAutoResender() {
        messageAutoResender?.stop()
    }

    /**
     * Resend file message.
     *
     * @param fileMessage A file message that you want to resend.
     * @param handler The result handler of the message sent request.
     */
    override fun autoResendFileMessage(channel: BaseChannel, fileMessage: FileMessage, handler: FileMessageHandler) {
        // A positive messageId marks a message the server already accepted, which cannot be
        // resent.
        if (fileMessage.messageId > 0) {
            val exception = SendbirdInvalidArgumentsException("Cannot resend a succeeded file message.")
            Logger.w(exception.message)
            handler.onResult(null, exception)
            return
        }
        // No reselected file is passed, so the file or URL stored in the message's params is
        // reused as is.
        prepareFileMessage(channel, fileMessage, null, handler)
    }

    /**
     * Sends a message with several files from a group channel. It validates params, caches a
     * pending message, and enqueues a queue item whose command is filled in only after all files
     * have uploaded. Uploads run one at a time on an executor created for this message's request
     * id; the runnable resubmits itself after each file. For three files it runs four times:
     * indices 0, 1 and 2 upload or skip, and the fourth run finds the list empty and finishes.
     */
    override fun sendMultipleFilesMessage(
        channel: GroupChannel,
        params: MultipleFilesMessageCreateParams,
        resendingMessage: MultipleFilesMessage?,
        fileUploadHandler: FileUploadHandler?,
        multipleFilesMessageHandler: MultipleFilesMessageHandler?
    ): MultipleFilesMessage? {
        // Count and size validation fails before any pending message is created, so nothing is
        // cached and null is returned.
        val messageParamsValidateException = validateMultipleFilesParams(params)
        if (messageParamsValidateException != null) {
            multipleFilesMessageHandler?.onResult(null, messageParamsValidateException)
            return null
        }
        // A resend clones the failed message and resets status to PENDING and createdAt to now, so
        // the caller's original object is not modified.
        val message = resendingMessage?.clone()?.also { multipleFilesMessage ->
            multipleFilesMessage.sendingStatus = MessageStatus.PENDING
            multipleFilesMessage.createdAt = System.currentTimeMillis()
        } ?: MessageFactory.createPendingMultipleFilesMessage(params, context, channelManager, channel)
        enqueueIfPending(channel, message)

        // Without a logged-in user the message still goes through the failure path, letting it be
        // marked failed or registered for auto resend, and the pending message is returned.
        if (context.currentUser == null) {
            onSendMessageFailed(
                channel,
                message,
                SendbirdConnectionRequiredException("Connection must be made before you send message."),
                multipleFilesMessageHandler
            )
            return message
        }

        // The tracker carries the handler and the success and failure callbacks that the queued
        // command later uses.
        val tracker = FileSendMessageQueue(
            channel,
            message,
            multipleFilesMessageHandler,
            ::onSendMessageSucceeded,
            ::onSendMessageFailed
        )
        // The queue item is enqueued right away, before its command exists; the command is
        // attached once every file has a URL.
        val messageInfo = tracker.createQueueItem(params)
        pendingMessageTracker.enqueue(channel, messageInfo)

        // Upload the files one by one; the executor is removed when the uploads finish or fail.
        val executor = ThreadPoolProvider.newExecutor("mfm_${message.requestId}")
        messageExecutors[message.requestId] = executor
        // A private mutable copy, so removing entries here never changes the caller's params list;
        // only this executor's runnable touches it.
        val pendingFileInfoList = params.uploadableFileInfoList.toMutableList()
        val fileCount = pendingFileInfoList.size
        executor.safeExecute(object : Runnable {
            override fun run() {
                // The index is taken before removal: with fileCount 3, the first run sees size 3
                // and gets index 0, the second sees size 2 and gets index 1.
                val index = fileCount - pendingFileInfoList.size
                val info = pendingFileInfoList.removeFirstOrNull()
                // An empty list means every file was handled: the executor and its map entry are
                // released, the final command is built from the now-filled file infos, and the
                // channel's queue is processed.
                if (info == null) {
                    Logger.d("sendMultipleFilesMessage: no more uploadableFileInfo. [${message.requestId}]")
                    executor.shutdown()
                    messageExecutors.remove(message.requestId)
                    messageInfo.updateCommand(SendCommandFactory.createMultipleFilesMessageCommand(tracker, params))
                    pendingMessageTracker.processQueue(channel)
                    return
                }
                val fileUrlOrFile = info.getFileUrlOrFile()
                // A file is uploaded only if no uploaded URL info is stored yet, so resends skip
                // files uploaded in an earlier attempt.
                if (info.uploadableFileUrlInfo == null && hasFile(fileUrlOrFile)) {
                    Logger.d("sendMultipleFilesMessage: [${message.requestId}][$index] try upload file")
                    // getFileUrlOrFile reports a URL as Success and a local File as Failure, so
                    // the Failure value is the file to upload.
                    val file = (fileUrlOrFile as Result.Failure).value
                    // A blocking upload is fine here because it runs on this message's own
                    // executor thread; no progress handler is given.
                    val uploadResult = uploadFileAwaitingResult(
                        message.requestId,
                        file,
                        info.fileName,
                        info.fileType,
                        info.thumbnailSizes,
                        channel.url,
                        null
                    )
                    when (uploadResult) {
                        is Result.Success -> {
                            Logger.d("sendFileMessage: upload file succeeded [\$${message.requestId}]. uploadableFileInfo: ${uploadResult.value}")
                            // A copy is stored so later changes to the returned upload info do not
                            // reach the file info.
                            info.uploadableFileUrlInfo = uploadResult.value.copy()
                            fileUploadHandler?.onResult(message.requestId, index, info, null)
                        }
                        is Result.Failure -> {
                            val e = uploadResult.value
                            Logger.d("sendMultipleFilesMessage: upload file failed [${message.requestId}]. error: $e")
                            // On upload failure the executor is shut down, its map entry and queue
                            // item are removed, and both the per-file handler and the message
                            // handler receive the error.
                            executor.shutdown()
                            messageExecutors.remove(message.requestId)
                            pendingMessageTracker.remove(channel, messageInfo)
                            fileUploadHandler?.onResult(message.requestId, index, info, e)
                            onSendMessageFailed(channel, message, e, multipleFilesMessageHandler)
                        }
                    }
                } else {
                    // URL entries and already uploaded files are reported as successful for their
                    // index without any network call.
                    Logger.d("sendMultipleFilesMessage: [${message.requestId}][$index] is url or already uploaded")
                    fileUploadHandler?.onResult(message.requestId, index, info, null)
                }
                // Resubmitting this same runnable keeps uploads strictly sequential on the one
                // executor.
                executor.safeExecute(this)
            }
        })
        return message
    }

    /**
     * Auto-resend entry for multiple-files messages. It only rejects already sent messages,
     * skipping the other resend checks, and passes no per-file upload handler.
     */
    override fun autoResendMultipleFilesMessage(
        channel: GroupChannel,
        multipleFilesMessage: MultipleFilesMessage,
        handler: MultipleFilesMessageHandler
    ) {
        if (multipleFilesMessage.messageId > 0) {
            Logger.d("Invalid arguments. Cannot resend a succeeded message.")
            handler.onResult(
                null,
                SendbirdInvalidArgumentsException("Cannot resend a succeeded multiple files message.")
            )
            return
        }
        prepareMultipleFilesMessage(channel, multipleFilesMessage, null, handler)
    }

    override fun startAutoResender() {
        Logger.d("startAutoResender() called. auto resender exists: ${messageAutoResender != null}")
        messageAutoResender?.start()
    }

    /**
     * Manual resend. It checks the stored params first, then the general resend rules, and returns
     * null if either fails.
     */
    override fun resendMultipleFilesMessage(
        channel: GroupChannel,
        multipleFilesMessage: MultipleFilesMessage,
        fileUploadHandler: FileUploadHandler?,
        multipleFilesMessageHandler: MultipleFilesMessageHandler?
    ): MultipleFilesMessage? {
        val paramsValidationException = validateMultipleFilesParams(multipleFilesMessage.messageCreateParams)
        if (paramsValidationException != null) {
            multipleFilesMessageHandler?.onResult(null, paramsValidationException)
            return null
        }
        val sendableValidationException = validateResendMessage(channel, multipleFilesMessage)
        if (sendableValidationException != null) {
            multipleFilesMessageHandler?.onResult(null, sendableValidationException)
            return null
        }
        return prepareMultipleFilesMessage(channel, multipleFilesMessage, fileUploadHandler, multipleFilesMessageHandler)
    }

    /**
     * Sends an add-reaction request asynchronously; on success the handler receives a
     * ReactionEvent built from the reply JSON.
     */
    override fun addReaction(channel: BaseChannel, message: BaseMessage, key: String, handler: ChannelBroadcaster?) {
        val request = ReactionAddRequest(
            channel.isOpenChannel,
            channel.url,
            message.messageId,
            key,
            context.currentUserId,
        )
        context.requestQueue.send(request) { response ->
            handleAddReactionResponse(handler, this, response)
        }
    }

    /**
     * Fetches message change logs since a token (Success) or a timestamp (Failure). A negative
     * timestamp is rejected before any request. On success the cache is updated and the handler is
     * called.
     */
    override fun getMessageChangeLogs(
        channel: BaseChannel,
        tokenOrTimestamp: Result<String, Long>,
        params: ChangeLogParams,
        handler: MessageUpdateHandler?,
    ) {
        if (tokenOrTimestamp is Result.Failure && tokenOrTimestamp.value < 0L) {
            tsNegative(handler)
            return
        }
        val request = ChangeLogRequest(
            channel.isOpenChannel,
            channel.url,
            tokenOrTimestamp,
            params.includeMetaArray,
            params.includeReactions
        )
        context.requestQueue.send(request) { response -> handleChangeLogResponse(channel, handler, response) }
    }

    /**
     * Send UserMessageParams
     *
     * @param channel The channel to which you want to send a message.
     * @param params The POJO object containing the parameters of the UserMessage to send.
     * @param handler The result handler of the message sent request.
     *
     * @return The pending UserMessage to be sent.
     */
    override fun sendUserMessage(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        handler: UserMessageHandler?
    ): UserMessage = sendUserMessageInternal(channel, params, null, handler)

    /**
     * Asynchronous message fetch; the reply is parsed with upsert true, so fetched messages are
     * written to the cache, and has-next and continuity flags are not requested.
     */
    override fun getMessages(
        channel: BaseChannel,
        idOrTimestamp: Result<Long, Long>,
        params: MessageListParams,
        source: RequestSource,
        handler: MessageFetchHandler?
    ) {
        val request = MessageListRequest(
            channel.isOpenChannel,
            channel.url,
            0L,
            idOrTimestamp,
            params,
            source,
        )
        context.requestQueue.send(request) { response ->
            handleMessageListResponse(channel, handler, response)
        }
    }

    /**
     * Re-send file message.
     *
     * @param channel The channel to which you want to send a message.
     * @return The FileMessage to be sent, or null if it could not be created.
     */
    override fun resendFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        file: File?,
        handler: FileMessageHandler?
    ): FileMessage? {
        val sendableValidationException = validateResendMessage(channel, fileMessage)
        if (sendableValidationException != null) {
            handler?.onResult(null, sendableValidationException)
            return fileMessage
        }
        return prepareFileMessage(channel, fileMessage, file, handler)
    }

    /**
     * Sends a remove-reaction request asynchronously; reply handling mirrors addReaction.
     */
    override fun deleteReaction(channel: BaseChannel, message: BaseMessage, key: String, handler: ChannelBroadcaster?) {
        val request = ReactionRemoveRequest(
            channel.isOpenChannel,
            channel.url,
            message.messageId,
            key,
            context.currentUserId,
        )
        context.requestQueue.send(request) { response -> handleRemoveReactionResponse(handler, this, response) }
    }

    /**
     * Sends a moderation request for the message id and token; the handler receives null on
     * success or the API exception on failure.
     */
    override fun moderateMessage(
        channel: BaseChannel,
        messageId: Long,
        moderationMessageToken: String?,
        handler: MessageModerationHandler?
    ) {
        val request = ModerationRequest(
            channel.isOpenChannel,
            channel.url,
            messageId,
            moderationMessageToken
        )
        context.requestQueue.send(request) { response -> handleModerationResponse(handler, response) }
    }

    /**
     * Re-send user message.
     *
     * @param channel The channel to which you want to send a message.
     * @param userMessage A user message that you want to resend.
     * @return The UserMessage to be sent.
     */
    override fun resendUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        handler: UserMessageHandler?
    ): UserMessage {
        val sendableValidationException = validateResendMessage(channel, userMessage)
        if (sendableValidationException != null) {
            handler?.onResult(null, sendableValidationException)
            return userMessage
        }
        return prepareUserMessage(channel, userMessage, handler)
    }

    override fun pauseAutoResender() {
        messageAutoResender?.pause()
    }

    override fun clearAutoResender() {
        messageAutoResender?.clear()
    }

    /**
     * Auto-resend entry for user messages. Only an already sent message is rejected, so the
     * scheduled, channel and sender checks of validateResendMessage are not applied here.
     */
    override fun autoResendUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        handler: UserMessageHandler?
    ) {
        if (userMessage.messageId > 0) {
            Logger.d("Invalid arguments. Cannot resend a succeeded message.")
            handler?.onResult(
                null,
                SendbirdInvalidArgumentsException("Cannot resend a succeeded user message.")
            )
            return
        }
        prepareUserMessage(channel, userMessage, handler)
    }

    /**
     * Edits a sent user message through the channel manager; it requires a logged-in user and
     * reports the missing user to the handler without sending anything.
     */
    override fun updateUserMessage(
        channel: BaseChannel,
        messageId: Long,
        params: UserMessageUpdateParams,
        handler: UserMessageHandler?
    ) {
        if (context.currentUser == null) {
            handler?.onResult(
                null,
                SendbirdConnectionRequiredException(
                    "currentUser is not set when trying to update a user message."
                ).also { Logger.w(it.message) })
            return
        }

        val command = UpdateMessageRequest(channel.url, messageId, params, null, false, null)
        // The channel manager parses the reply and updates the channel and message cache before calling back.
        channelManager.updateMessage<UserMessage>(channel, command) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> handler?.onResult(result.value, null)
                is ApiResponse.ApiError -> handler?.onResult(null, result.exception)
            }
        }
    }

    /**
     * Accepts between 2 and the context's multipleFilesMessageFileCountLimit files, both
     * inclusive; with a limit of 10, 1 or 11 files fail and 2 through 10 pass. Each local file
     * must also be no larger than maxUploadFileSize. URL entries are not size checked.
     */
    private fun validateMultipleFilesParams(params: MultipleFilesMessageCreateParams?): SendbirdException? {
        if (params == null) {
            return SendbirdInvalidArgumentsException("Cannot send a message without params.")
        }
        if (params.uploadableFileInfoList.size >= 2 &&
            params.uploadableFileInfoList.size <= context.multipleFilesMessageFileCountLimit
        ) {
            // failureOrNull keeps only the local File entries, because URL entries are Success
            // values.
            val files = params.uploadableFileInfoList.mapNotNull {
                it.getFileUrlOrFile().failureOrNull()
            }
            if (files.isNotEmpty()) {
                files.forEach { file ->
                    if (FileUtils.getFileSize(file) > context.maxUploadFileSize) {
                        return SendbirdException(
                            "The size of all files must be less than or equal to `SendbirdChat.appInfo?.uploadSizeLimit`.",
                            800260
                        )
                    }
                }
            }
            return null
        }
        return SendbirdInvalidArgumentsException(
            "The number of params.uploadableFileInfoList must be greater than or equal " +
                "to 2 and must be less than or equal to " +
                "SendbirdChat.multipleFilesMessageFileCountLimit."
        )
    }

    /**
     * Provide a validation function for a user's request to resend the wrong message.
     */
    private fun validateResendMessage(channel: BaseChannel, sendableMessage: BaseMessage): SendbirdException? {
        when {
            sendableMessage.messageId > 0 -> {
                Logger.w("Invalid arguments. Cannot resend a succeeded message.")
                return SendbirdInvalidArgumentsException("Cannot resend a succeeded message.")
            }
            sendableMessage.scheduledInfo != null -> {
                Logger.w("Invalid arguments. Cannot resend a scheduled message.")
                return SendbirdInvalidArgumentsException("Cannot resend a scheduled message.")
            }
            !sendableMessage.isResendable -> {
                Logger.w("Invalid arguments. Cannot resend a failed message with status ${sendableMessage.sendingStatus} and error code ${sendableMessage.errorCode}")
                return SendbirdInvalidArgumentsException("Cannot resend a failed message with status ${sendableMessage.sendingStatus} and error code ${sendableMessage.errorCode}")
            }
            // A message whose cached pending copy is registered for auto resend cannot be resent
            // by hand as well.
            channelManager.messageCache.getPendingMessage(
                channel.url,
                sendableMessage.requestId
            )?.isAutoResendRegistered == true -> {
                Logger.w("Invalid arguments. Cannot resend an auto resend registered message.")
                return SendbirdInvalidArgumentsException("Cannot resend an auto resend registered message.")
            }
            channel.url != sendableMessage.channelUrl -> {
                Logger.w("Invalid arguments. The message does not belong to this channel.")
                return SendbirdInvalidArgumentsException("The message does not belong to this channel.")
            }
            // The sender check only applies when the message has a sender; a message with no
            // sender passes it.
            sendableMessage.sender?.let { it.userId != context.currentUser?.userId } == true -> {
                Logger.w("Invalid arguments. The message is not the one the current user sent.")
                return SendbirdInvalidArgumentsException("The message is not the one the current user sent.")
            }
        }
        return null
    }

    /**
     * Core file send. It validates params, creates or clones the pending message, caches it,
     * enqueues a queue item and, for a local file, uploads asynchronously, then attaches the
     * command and processes the queue. Returns null only when params are invalid or the message
     * cannot be created.
     */
    private fun sendFileMessageInternal(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        resendingMessage: FileMessage?,
        handler: FileMessageHandler?,
    ): FileMessage? {
        // Validate FileMessageParams
        try {
            // Called only for its throwing check; a params error goes to the handler and nothing
            // is cached or queued.
            params.getFileUrlOrFile()
        } catch (e: SendbirdException) {
            handleValidationFailure(
                e = e,
                handler = handler
            )
            return null
        }

        val message = resendingMessage?.clone()?.let {
            it.sendingStatus = MessageStatus.PENDING
            it.createdAt = System.currentTimeMillis()
            it
        } ?: try {
            createFileMessage(channel, params)
        } catch (e: SendbirdException) {
            return null
        }

        enqueueIfPending(channel, message)

        // Same offline handling as the other send paths: the message goes through the failure path
        // and the pending message is returned.
        if (context.currentUser == null) {
            onSendMessageFailed(
                channel,
                message,
                SendbirdConnectionRequiredException("Connection must be made before you send message."),
                handler
            )
            return message
        }

        val uploadableFileInfo = try {
            params.getOrCreateUploadableFileInfo()
        } catch (e: SendbirdException) {
            return message
        }

        // The tracker holds the upload info that the upload callback later fills, and the
        // callbacks used once the queued command completes.
        val tracker = FileSendMessage(
            channel,
            message,
            uploadableFileInfo,
            handler,
            ::onSendMessageSucceeded,
            ::onSendMessageFailed
        )
        val queueItem = tracker.createQueueItem(params)
        pendingMessageTracker.enqueue(channel, queueItem)

        // Upload the file if it is not a URL
        val fileUrlOrFile = uploadableFileInfo.getFileUrlOrFile()
        // Only a local file (Failure) needs uploading; a URL skips this block.
        if (fileUrlOrFile is Result.Failure) {
            // A progress adapter is built only for the two progress-aware handler kinds; byte
            // counts are narrowed from Long to Int.
            val progressHandler = if (handler is FileMessageWithProgressHandler || handler is FileUploadProgressWithIdHandler) {
                ProgressHandler { reqId, bytesSent, totalBytesSent, totalBytesToSend ->
                    notifyUploadProgress(
                        reqId, bytesSent.toInt(), totalBytesSent.toInt(), totalBytesToSend.toInt(),
                        handler = handler
                    )
                }
            } else {
                null
            }
            uploadFileAsync(
                message.requestId,
                fileUrlOrFile.value,
                params.fileName,
                params.mimeType,
                params.thumbnailSizes,
                channel.url,
                progressHandler
            ) { result ->
                when (result) {
                    is Result.Success -> {
                        val uploadableFileUrlInfo = result.value
                        Logger.d("sendFileMessage: upload file succeeded [\$${message.requestId}]. uploadableFileUrlInfo: $uploadableFileUrlInfo")
                        // The URL info must be stored on the tracker before the command is built,
                        // since createFileMessageCommand reads it from the tracker.
                        tracker.uploadableFileInfo.uploadableFileUrlInfo = result.value
                        queueItem.updateCommand(SendCommandFactory.createFileMessageCommand(tracker, params))
                    }
                    is Result.Failure -> {
                        val e = result.value
                        Logger.d("sendFileMessage: upload file failed [${message.requestId}]. error: $e")
                        // A failed upload removes the queue item so processQueue does not wait on
                        // a command that will never be set.
                        pendingMessageTracker.remove(channel, queueItem)
                        onSendMessageFailed(channel, message, e, handler)
                    }
                }
                // The queue is processed after both success and failure, so items queued behind
                // this one are handled either way.
                pendingMessageTracker.processQueue(channel)
            }
        }
        return message
    }

    /**
     * Core user-message send: creates or clones the pending message, caches it, and hands a send
     * command to the channel manager. The returned message is the pending one, not the server's
     * reply.
     */
    private fun sendUserMessageInternal(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        resendingMessage: UserMessage?,
        handler: UserMessageHandler?
    ): UserMessage {
        val message = if (resendingMessage != null) {
            (BaseMessage.clone(resendingMessage) as UserMessage).also {
                it.sendingStatus = MessageStatus.PENDING
                it.createdAt = System.currentTimeMillis()
            }
        } else {
            createUserMessage(context, channelManager, channel, params)
        }
        enqueueIfPending(channel, message)

        if (context.currentUser == null) {
            onSendMessageFailed(
                channel,
                message,
                SendbirdConnectionRequiredException("Connection must be made before you send message."),
                handler
            )
            return message
        }

        val command = SendCommandFactory.createUserMessageCommand(context, channel, message, params)
        // The channel manager parses the reply and updates the channel and message cache before calling back.
        channelManager.sendMessage<UserMessage>(channel, command) { result, fromFallbackApi ->
            Logger.d("send command result: $result, fromFallbackApi: $fromFallbackApi")
            when (result) {
                is ApiResponse.ApiSuccess -> onSendMessageSucceeded(channel, result.value, fromFallbackApi, handler)
                is ApiResponse.ApiError -> onSendMessageFailed(channel, message, result.exception, handler)
            }
        }
        return message
    }

    /**
     * Callback-based upload. A failed local check calls back at once on the caller's thread;
     * otherwise the callback runs when the request queue delivers the reply.
     */
    private fun uploadFileAsync(
        requestId: String,
        file: File,
        fileName: String?,
        mimeType: String?,
        thumbnailSizes: List<ThumbnailSize>?,
        channelUrl: String,
        progressHandler: ProgressHandler?,
        callback: (Result<UploadableFileUrlInfo, SendbirdException>) -> Unit
    ) {
        validateFileForUpload(file)?.let {
            callback(Result.Failure(it))
            return
        }

        val request = FileUploadRequest(
            requestId,
            file,
            fileName,
            mimeType,
            thumbnailSizes,
            channelUrl,
            progressHandler,
        )
        context.requestQueue.send(request) { fileResponse ->
            callback(handleFileUploadResponse(request, fileResponse))
        }
    }

    /**
     * Blocking upload that waits on the request future; callers must not be on a thread that the
     * request queue itself needs.
     */
    private fun uploadFileAwaitingResult(
        requestId: String,
        file: File,
        fileName: String?,
        mimeType: String?,
        thumbnailSizes: List<ThumbnailSize>?,
        channelUrl: String,
        progressHandler: ProgressHandler?
    ): Result<UploadableFileUrlInfo, SendbirdException> {
        validateFileForUpload(file)?.let {
            return Result.Failure(it)
        }

        val request = FileUploadRequest(
            requestId,
            file,
            fileName,
            mimeType,
            thumbnailSizes,
            channelUrl,
            progressHandler,
        )
        val fileResponse = context.requestQueue.submit(request).get()
        return handleFileUploadResponse(request, fileResponse)
    }

    /**
     * Checks, in order, that the file exists, that app info is loaded, and that its length does
     * not exceed uploadSizeLimit; returns null when all pass.
     */
    private fun validateFileForUpload(file: File): SendbirdException? {
        if (!file.exists()) {
            return SendbirdException("File does not exist at path ${file.absolutePath}.", 800110)
        }

        val appInfo = context.appInfo ?: return SendbirdConnectionRequiredException(
            "appInfo is not set when checked before trying to upload a file message.",
        ).also { Logger.w(it.message) }

        // Equal sizes pass: with a limit of 100 bytes, a 100-byte file is accepted and a 101-byte
        // file is rejected.
        if (appInfo.uploadSizeLimit < file.length()) {
            return SendbirdException("Please check file size before sending using SendbirdChat.appInfo.uploadSizeLimit.", 800260)
        }

        return null
    }

    /**
     * Sends a validation error to whichever handler kind was given; a null or unknown handler only
     * produces a warning log.
     */
    private fun handleValidationFailure(
        e: SendbirdException,
        handler: Any?
    ) {
        Logger.d("onValidationFailed: exception: $e")
        when (handler) {
            is UserMessageHandler -> handler.onResult(null, e)
            is FileMessageHandler -> handler.onResult(null, e)
            is MultipleFilesMessageHandler -> handler.onResult(null, e)
            else -> Logger.w("Failed validation for unsendable message from SDK: $handler")
        }
    }

    /**
     * Generic so it can be passed as a function reference to trackers with different handler
     * types. Failure processing runs on the send executor, not on the caller's thread.
     */
    private fun <T> onSendMessageFailed(
        channel: BaseChannel,
        pendingMessage: BaseMessage,
        e: SendbirdException,
        handler: T
    ) {
        Logger.d("channel: ${channel.url}, pendingMessage: (${pendingMessage.requestId}, ${pendingMessage.messageText}), exception: $e")
        sendExecutor.safeSubmit {
            processFailedMessage(pendingMessage, e, this, channel, handler)
        }
    }

    /**
     * The status is set to SUCCEEDED on the caller's thread before the hop, so the message already
     * reads as succeeded when the executor task logs and dispatches it.
     */
    private fun <T> onSendMessageSucceeded(
        channel: BaseChannel,
        message: BaseMessage,
        fromFallbackApi: Boolean,
        handler: T
    ) {
        message.sendingStatus = MessageStatus.SUCCEEDED
        sendExecutor.safeSubmit {
            processSucceededMessage(message, fromFallbackApi, this, channel, handler)
        }
    }

    /**
     * Caches only PENDING messages that are not registered for auto resend, so a resend clone of a
     * registered message is not written again here.
     */
    private fun enqueueIfPending(channel: BaseChannel, pendingMessage: BaseMessage) {
        if (pendingMessage.sendingStatus == MessageStatus.PENDING && pendingMessage.isAutoResendRegistered.not()) {
            sendExecutor.safeSubmit {
                channelManager.messageCache.upsertMessages(
                    channel,
                    listOf(pendingMessage)
                )
            }
        }
    }

    /**
     * On success, updated messages are upserted, and deleted ids are removed only when the channel
     * supports message caching, before the callback sees the result. On error the callback gets
     * nulls, hasMore false and the exception.
     */
    private fun handleChangeLogResponse(
        channel: BaseChannel,
        callback: MessageUpdateHandler?,
        response: ApiResponse<JsonObject>
    ) {
        when (response) {
            is ApiResponse.ApiSuccess -> {
                // Get change logs
                val changeLogResult = ChangeLogsResult.fromJson(context, channelManager, channel, response.value)

                // Update db
                channelManager.messageCache.upsertMessages(channel, changeLogResult.updatedMessages)
                if (channel.isMessageCacheSupported) {
                    channelManager.messageCache.deleteMessagesByIds(channel.url, changeLogResult.deletedMessageIds)
                }

                callback?.onResult(
                    changeLogResult.updatedMessages,
                    changeLogResult.deletedMessageIds,
                    changeLogResult.hasMore,
                    changeLogResult.token,
                    null
                )
            }
            is ApiResponse.ApiError -> {
                callback?.onResult(null, null, false, null, response.exception)
            }
        }
    }

    /**
     * Routes a fetched list to the handler after parsing with cache upsert; has-next and
     * continuity flags are not requested, so they stay null.
     */
    private fun handleMessageListResponse(
        channel: BaseChannel,
        callback: MessageFetchHandler?,
        response: ApiResponse<JsonObject>
    ) {
        when (response) {
            is ApiResponse.ApiSuccess -> {
                val result = parseMessageList(channel, false, false, response.value, upsert = true)
                callback?.onResult(result.messages, null)
            }
            is ApiResponse.ApiError -> {
                callback?.onResult(null, response.exception)
            }
        }
    }

    /**
     * Rejects a negative change-log timestamp with the same null and false shape used for API
     * errors.
     */
    private fun tsNegative(handler: MessageUpdateHandler?) {
        handler?.onResult(
            null,
            null,
            false,
            null,
            SendbirdInvalidArgumentsException("ts should not be a negative value.").also {
                Logger.w(it.message)
            }
        )
    }

    /**
     * Builds messages from the reply's messages array, dropping entries the factory returns null
     * for. The cache write happens only when upsert is set and at least one message was built. A
     * flag is null when not requested, and false when requested but missing from the reply.
     */
    private fun parseMessageList(
        channel: BaseChannel,
        checkContinuous: Boolean,
        checkHasNext: Boolean,
        response: JsonObject,
        upsert: Boolean,
    ): MessageListResult {
        return response.getJsonObjectList("messages", emptyList()).mapNotNull { element ->
            MessageFactory.createMessage(context, channelManager, element, channel.url, channel.channelType)
        }.let { messages ->
            if (upsert && messages.isNotEmpty()) {
                channelManager.messageCache.upsertMessages(channel, messages)
            }
            MessageListResult(
                messages,
                if (checkHasNext) response.getBooleanOrDefault("has_next", false) else null,
                if (checkContinuous) response.getBooleanOrDefault("is_continuous_messages", false) else null
            )
        }
    }

    /**
     * Only the two progress-aware handler kinds get progress; any other handler value is ignored.
     */
    private fun notifyUploadProgress(
        requestId: String,
        bytesSent: Int,
        totalBytesSent: Int,
        totalBytesToSend: Int,
        handler: Any?
    ) {
        when (handler) {
            is FileMessageWithProgressHandler -> handler.onProgress(bytesSent, totalBytesSent, totalBytesToSend)
            is FileUploadProgressWithIdHandler -> handler.onProgress(
                requestId,
                bytesSent,
                totalBytesSent,
                totalBytesToSend
            )
        }
    }

    /**
     * Turns an upload reply into URL info, filling missing fields with defaults and carrying file
     * name and MIME type over from the request. It marks the context as having uploaded a file. An
     * error with code 800120 while the network is reported disconnected is rewrapped as code
     * 800200, keeping the original as the cause.
     */
    private fun handleFileUploadResponse(
        request: FileUploadRequest,
        fileResponse: ApiResponse<JsonObject>,
    ): Result<UploadableFileUrlInfo, SendbirdException> {
        return when (fileResponse) {
            is ApiResponse.ApiSuccess -> {
                Logger.d("uploadFile: upload file succeeded [${request.requestId}]")
                val fileJson = fileResponse.value
                val fileUrl = fileJson.getStringOrDefault("url", "")
                val fileSize = fileJson.getIntOrDefault("file_size", -1)
                val thumbnailUrls = fileJson.getJsonArrayOrNull("thumbnails")
                val requireAuth = fileJson.getBooleanOrDefault("require_auth", false)

                val uploadableFileInfo = UploadableFileUrlInfo(
                    fileUrl,
                    thumbnailUrls,
                    requireAuth,
                    fileSize,
                    request.fileName,
                    request.mimeType
                )

                if (!context.hasUploadedFile) {
                    context.hasUploadedFile = true
                }
                Result.Success(uploadableFileInfo)
            }

            is ApiResponse.ApiError -> {
                Logger.d("uploadFile: upload file failed [${request.requestId}]")
                val exception = fileResponse.exception
                Result.Failure(
                    when {
                        context.isNetworkDisconnected && exception.code == 800120 -> SendbirdException("Internet is not available before uploading a file.", fileResponse.exception, 800200)
                        else -> exception
                    }
                )
            }
        }
    }

    /**
     * Success builds a ReactionEvent from the reply JSON for the handler; error passes the
     * exception through.
     */
    private fun handleAddReactionResponse(
        handler: ChannelBroadcaster?,
        sender: MessageSender,
        reactionResponse: ApiResponse<JsonObject>
    ) {
        when (reactionResponse) {
            is ApiResponse.ApiSuccess -> {
                val reactionEvent = ReactionEvent(MessageSenderHolder(sender), reactionResponse.value)
                handler?.onResult(reactionEvent, null)
            }
            is ApiResponse.ApiError -> {
                handler?.onResult(null, reactionResponse.exception)
            }
        }
    }

    private fun handleRemoveReactionResponse(
        handler: ChannelBroadcaster?,
        sender: MessageSender,
        response: ApiResponse<JsonObject>
    ) {
        when (response) {
            is ApiResponse.ApiSuccess -> {
                val reactionEvent = ReactionEvent(MessageSenderHolder(sender), response.value)
                handler?.onResult(reactionEvent, null)
            }
            is ApiResponse.ApiError -> {
                handler?.onResult(null, response.exception)
            }
        }
    }

    private fun handleModerationResponse(handler: MessageModerationHandler?, response: ApiResponse<JsonObject>) {
        when (response) {
            is ApiResponse.ApiSuccess -> {
                handler?.onResult(null)
            }
            is ApiResponse.ApiError -> {
                handler?.onResult(response.exception)
            }
        }
    }

    /**
     * Runs on the send executor. If createFailedMessage returns null, nothing else happens and no
     * handler is called. A FAILED group message with auto resend enabled is registered with the
     * auto resender once; otherwise its auto-resend flag is cleared and, for group channels, it is
     * cached. A CANCELED message is removed from the pending cache and announced. The handler is
     * then notified.
     */
    private fun processFailedMessage(pendingMessage: BaseMessage, e: SendbirdException, sender: MessageSender, channel: BaseChannel, handler: Any?) {
        val failedMessage = createFailedMessage(pendingMessage, e) ?: return

        when (failedMessage.sendingStatus) {
            MessageStatus.FAILED -> {
                Logger.d("autoResendEnabled: ${sender.context.autoResendEnabled}, channelType: ${failedMessage.channelType}, autoResendable: ${failedMessage.isAutoResendable}, hasParams: ${failedMessage.messageParams != null}")
                if (sender.context.autoResendEnabled && failedMessage.channelType == ChannelType.GROUP && failedMessage.isAutoResendable) {
                    if (!failedMessage.isAutoResendRegistered) {
                        // The original pending message is registered, not the failed copy built
                        // from it.
                        val registered = sender.messageAutoResender?.register(channel, pendingMessage)
                        Logger.d("autoResendRegistered: $registered")
                    }
                } else {
                    failedMessage.isAutoResendRegistered = false

                    if (failedMessage.channelType == ChannelType.GROUP) {
                        sender.channelManager.messageCache.upsertMessages(channel, listOf(failedMessage))
                    }
                }
            }
            MessageStatus.CANCELED -> {
                sender.channelManager.messageCache.deletePendingMessage(failedMessage)
                sender.channelManager.broadcastInternal { onMessageCanceled(failedMessage) }
            }
            else -> { }
        }

        finishFailed(
            failedMessage = failedMessage,
            handler = handler,
            exception = e
        )
    }

    /**
     * A handler is notified only when its type matches the message type; a mismatch does nothing.
     */
    private fun finishFailed(failedMessage: BaseMessage, handler: Any?, exception: SendbirdException) {
        when (failedMessage) {
            is UserMessage -> {
                if (handler is UserMessageHandler) handler.onResult(failedMessage, exception)
            }
            is FileMessage -> {
                if (handler is FileMessageHandler) handler.onResult(failedMessage, exception)
            }
            is MultipleFilesMessage -> {
                if (handler is MultipleFilesMessageHandler) handler.onResult(failedMessage, exception)
            }
            else -> {
                Logger.w("Failed from sending unsendable message from SDK: ${failedMessage::class.java.simpleName}")
            }
        }
    }

    /**
     * Runs on the send executor. The cache is written here only for fallback-API results. The
     * handler is then called if its type matches the message type.
     */
    private fun processSucceededMessage(message: BaseMessage, fromFallbackApi: Boolean, sender: MessageSender, channel: BaseChannel, handler: Any?) {
        Logger.d("onSendMessageSucceeded message: ${message.requestId}, status: ${message.sendingStatus}, fromFallbackApi: $fromFallbackApi")
        when {
            fromFallbackApi -> {
                sender.channelManager.messageCache.upsertMessages(channel, listOf(message))
            }
        }

        // Notify success
        when (message) {
            is UserMessage -> (handler as? UserMessageHandler)?.onResult(message, null)
            is FileMessage -> (handler as? FileMessageHandler)?.onResult(message, null)
            is MultipleFilesMessage -> (handler as? MultipleFilesMessageHandler)?.onResult(message, null)
            else -> {
                Logger.w("Sending unsendable message from SDK: ${message::class.java.simpleName}")
            }
        }
    }

    /**
     * Fills in missing file metadata before creating the pending message. For a URL, a missing
     * name or MIME type becomes empty and a missing size becomes 0. For a local file, an empty or
     * missing name becomes the file's name, and an empty or missing MIME type or a zero or missing
     * size is computed from the file. Throws whatever getFileUrlOrFile throws for invalid params.
     */
    @Throws(SendbirdException::class)
    fun createFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
    ): FileMessage {
        when (val fileUrlOrFile = params.getFileUrlOrFile()) {
            is Result.Success -> {
                params.fileName = params.fileName ?: ""
                params.mimeType = params.mimeType ?: ""
                params.fileSize = params.fileSize ?: 0
            }
            is Result.Failure -> {
                val file = fileUrlOrFile.value
                params.fileName = params.fileName?.takeIf {
                    it.isNotEmpty()
                } ?: file.name
                params.mimeType = params.mimeType?.takeIf {
                    it.isNotEmpty()
                } ?: FileUtils.getMimeType(file)
                params.fileSize = params.fileSize?.takeIf {
                    it != 0
                } ?: FileUtils.getFileSize(file)
            }
        }

        return MessageFactory.createPendingFileMessage(params, context, channelManager, channel)
    }
}
