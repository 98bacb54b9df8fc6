package com.sendbird.android.internal.message

import callback.ResultCallback
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import command.Command
import context.SendbirdContext
import log.Logger
import manager.ChannelManager
import model.BaseFileMessage
import model.MessageStatus
import model.SendableMessage
import send.SendCommandFactory
import send.SendMessageCommand
import send.SendUserMessageCommand
import utils.ApiResponse
import utils.Either
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap

/**
 * A queue implementation for managing the sequence of sending file messages.
 *
 * This class ensures that file messages are sent one after another, managed on a per-channel basis.
 * Each channel has its own queue, newly added file messages are appended to the queue,
 * and they are dequeued once sending the previous message has finished.
 *
 * @property context The context of the Sendbird.
 * @property channelManager The [ChannelManager] instance.
 */
internal class SendFileMessageQueue(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
) {
    /**
     * Keyed by channel instance. A queue stays in the map after it empties and is reused by later
     * enqueues.
     */
    private val channelQueues: ConcurrentMap<BaseChannel, ConcurrentLinkedQueue<Item2<*>>> = ConcurrentHashMap()
    /**
     * True while one send is in flight for the channel. It keeps at most one file message per
     * channel on the wire at a time.
     */
    private var sendingChannels: ConcurrentMap<BaseChannel, Boolean> = ConcurrentHashMap()

    /**
     * Represents an item in the send file message queue.
     *
     * This data class encapsulates the details required to manage a file message that needs to be sent.
     *
     * @property sendFileMessageData The prepared data structure for the file message to be sent.
     * @property useFallbackApi Indicates whether the fallback API should be used for sending the message.
     * @property command The command to be executed for sending the file message.
     * @property handler A callback that handles the result of the send attempt and any exception that may have occurred.
     */
    data class Item2<T : BaseFileMessage> internal constructor(
        val sendFileMessageData: PendingMessageSender<T>,
        val useFallbackApi: Boolean,
        var command: SendUserMessageCommand?,
        val handler: (Either<SendableMessage, SendbirdException>, Boolean) -> Unit
    ) {
        // Logs the request id instead of the whole sender and leaves out the handler lambda.
        override fun toString(): String {
            return "Item(requestId=${sendFileMessageData.pendingMessage.requestId}, useFallbackApi=$useFallbackApi, command=$command)"
        }
    }

    /**
     * Enqueues an item in the send file message queue.
     *
     * This function adds the specified [item] to the message queue for the given [channel].
     * If no queue exists for the channel, a new one is created. After enqueuing the item,
     * the queue is processed.
     *
     * @param channel The channel for which the message is being sent.
     * @param item The queue item that contains the message data and callback.
     */
    internal fun enqueue(channel: BaseChannel, item: Item2<*>) {
        Logger.debug("enqueue(channelUrl: ${channel.channelUrl}, item: $item)")
        // Kotlin's getOrPut on a ConcurrentMap goes through putIfAbsent, so concurrent first
        // enqueues for a channel end up sharing one queue.
        val queue = channelQueues.getOrPut(channel) { ConcurrentLinkedQueue() }
        // Locks the queue so the add cannot interleave with the peek-then-remove in processQueue.
        synchronized(queue) {
            queue.add(item)
        }
        // Called on every enqueue. It returns at once if the channel is already sending, and the
        // completion callback picks the new item up later.
        processQueue(channel)
    }

    /**
     * Removes an item from the send file message queue.
     *
     * This function removes the specified [item] from the message queue for the given [channel].
     * If the queue exists for the channel, the item is removed from it.
     *
     * @param channel The channel from which the message is being removed.
     * @param item The queue item that contains the message data and callback.
     */
    internal fun remove(channel: BaseChannel, item: Item2<*>) {
        Logger.debug("remove(channelUrl: ${channel.channelUrl}, item: $item)")
        // With no queue for the channel, this does nothing. Removal matches by data class equality
        // over all fields.
        channelQueues[channel]?.let {
            synchronized(it) {
                it.remove(item)
            }
        }
    }

    /**
     * Processes the message queue for a specific channel.
     *
     * This function processes the file message queue for a given channel by sequentially sending the oldest
     * file message. If a message is already being sent, the function will return early. If a command is available,
     * it will be used to send the file message, and upon completion, the result handler will be invoked.
     *
     * The process continues once sending the current message has finished. If the oldest item has no command yet,
     * processing stops until it is called again.
     *
     * @param channel The channel whose file message queue is to be processed.
     */
    @Synchronized
    fun processQueue(channel: BaseChannel) {
        // The method is @Synchronized, so checking and setting the flag cannot race with another
        // processQueue call.
        if (sendingChannels[channel] == true) {
            Logger.debug("sendFileMessageWithOrder: return early because it's already sending")
            return
        }
        sendingChannels[channel] = true

        val queue = channelQueues[channel] ?: run {
            Logger.debug("sendFileMessageWithOrder: return early because the queue for the corresponding channel URL does not exist")
            return
        }
        val item = synchronized(queue) {
            val item = queue.peek()
            Logger.debug("sendFileMessageWithOrder: peeked: $item, ${item?.let { "reqId=${it.sendFileMessageData.pendingMessage.requestId}, Ready=${it.command != null}" }}")
            // The head item blocks everything behind it, even ready items, so send order always
            // follows enqueue order. Clearing the flag lets a later processQueue call resume once
            // the command is set.
            if (item?.command == null) {
                Logger.debug("sendFileMessageWithOrder: command is null. waiting for upload to complete. $item")
                sendingChannels[channel] = false
                return
            }
            // The item is removed only when it is ready, so a waiting head keeps its place.
            queue.remove(item)
            item
        }
        val command = item.command ?: return

        // If the callback runs on this same thread, the re-entrant monitor lets the nested
        // processQueue proceed without deadlock.
        sendCommand(channel, command, item) { result, fromApi ->
            Logger.debug("sendFileMessageWithOrder: onSent $result, fromApi=$fromApi")
            item.handler(result, fromApi)
            // The flag is cleared only after the handler runs, so any enqueue made from the
            // handler returns early and is picked up by the next line.
            sendingChannels[channel] = false
            processQueue(channel)
        }
    }

    private fun sendCommand(channel: BaseChannel, command: SendUserMessageCommand, item: Item2<*>, onFinished: (Either<SendableMessage, SendbirdException>, Boolean) -> Unit) {
        // When fallback is off, the factory is null.
        command.setFallbackFactory(
            if (item.useFallbackApi) {
                // The channel flag is read now, not when the fallback runs.
                val isOpenChannel = item.sendFileMessageData.channel.isOpenChannel
                ({ executeCommand(command, isOpenChannel) })
            } else null
        )

        val sendApiResultHandler = SendResultHandler(command, channelManager, channel, onFinished)
        channelManager.commandSender.sendCommand(true, command, sendApiResultHandler)
    }

    private fun executeCommand(command: SendUserMessageCommand, isOpenChannel: Boolean): Command {
        // Session info is read when the fallback runs, but the open-channel flag is the one
        // captured earlier.
        return SendCommandFactory.build(context, command.createCommand(channelOpened = isOpenChannel, sessionInfo = context.sessionContext))
    }

    private class SendResultHandler(
        private val command: SendUserMessageCommand,
        private val channelManager: ChannelManager,
        private val channel: BaseChannel,
        private val onFinished: (Either<SendableMessage, SendbirdException>, Boolean) -> Unit
    ) : ResultCallback<ApiResponse> {
        /**
         * Every branch must call onFinished exactly once. Otherwise the sending flag stays true
         * and the channel's queue stalls.
         */
        override fun onResult(result: ApiResponse) {
            when (result) {
                is ApiResponse.ApiSuccess -> {
                    val newcommand = result.value as Command
                    // A success value that is not a SendMessageCommand is reported as a failure
                    // with fromFallbackApi set to false.
                    val messageResponse = newcommand as? SendMessageCommand ?: run {
                        val exception = SendbirdMalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.describe()}, received=${result.value}")
                        Logger.error(exception.message)
                        val apiError = ApiResponse.ApiError(exception)
                        Logger.debug("send command result: $apiError, fromFallbackApi: ${false}")
                        onFinished(Either.Failure(apiError.exception), false)
                        return
                    }
                    try {
                        // Any SendbirdException thrown here is reported as a failure that keeps
                        // the response's fallback flag.
                        val messageData = channelManager.handleNewMessageSent(messageResponse, channel)
                        val apiSuccess = ApiResponse.ApiSuccess(messageData)
                        val fallback = newcommand.isFromFallbackApi
                        Logger.debug("send command result: $apiSuccess, fromFallbackApi: $fallback")
                        val messageResult: SendableMessage = apiSuccess.value
                        // The status is set before the handler, so the handler sees SUCCEEDED.
                        messageResult.setStatus(MessageStatus.SUCCEEDED)
                        onFinished(Either.Success(messageResult), fallback)
                    } catch (e: SendbirdException) {
                        val apiError = ApiResponse.ApiError(e)
                        val fallback = newcommand.isFromFallbackApi
                        Logger.debug("send command result: $apiError, fromFallbackApi: $fallback")
                        onFinished(Either.Failure(apiError.exception), fallback)
                    }
                }
                is ApiResponse.ApiError -> {
                    val messageResult = result.exception
                    val fallback = result.fromFallbackApi
                    Logger.debug("send command result: $result, fromFallbackApi: $fallback")
                    onFinished(Either.Failure(result.exception), fallback)
                }
            }
        }
    }
}
