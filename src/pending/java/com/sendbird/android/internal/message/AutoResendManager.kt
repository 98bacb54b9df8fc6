/*
 * Keeps a first-in, first-out queue of pending messages and resends them one at a time on a
 * background executor while the connection is up. scheduleResend submits resendHeadTask, which
 * tries only the head of the queue. A success or a non-retriable failure dequeues the head and
 * schedules the next task, so the chain walks through the queue. onConnected and onDisconnected
 * set the shared online flag and start or cancel that chain. clearAll hands the queued messages to
 * the cache and empties the queue.
 */
package com.sendbird.android.internal.message

import Ex.ChannelManager
import Kx.LogCategory
import Kx.Logger
import Yw.TaskRunner
import Yw.ThreadPoolProvider
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import iy.ChannelDeletedErrorCodes
import jy.BaseMessage
import jy.MessageStatus
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

internal class AutoResendManager(private val channelManager: ChannelManager) {
    /**
     * The head is the only message being attempted, so messages are resent in the order they were
     * added.
     */
    private val queue: BlockingQueue<BaseMessage> = LinkedBlockingQueue()
    /**
     * Holds every submitted task so clearAll and onDisconnected can cancel them. It is only
     * touched inside synchronized methods and is emptied only by those two.
     */
    private val futures: MutableList<Future<*>> = mutableListOf()
    private val executor: ExecutorService = ThreadPoolProvider.newExecutor("at-res")
    /**
     * Executor tasks read this flag without a lock, so a task that is already queued still sees a
     * later change.
     */
    private val online = AtomicReference(false)

    /**
     * Checks if the front of the queue can be resent, and sends it if so.
     */
    private fun resendHeadTask() {
        // Using peek rather than poll keeps the message queued when the attempt is skipped or
        // fails in a retriable way.
        val message = queue.peek() ?: return

        // When offline, the head stays queued and nothing is rescheduled; onConnected restarts the
        // chain.
        if (!online.get()) {
            return
        }

        val result = tryResend(message)
        Logger.log(LogCategory.AUTO_RESENDER, "auto resend result : $result")

        // An AutoResendableFailed result matches neither branch. The head stays in place and no
        // next task is scheduled, so it is only retried on a later scheduleResend call.
        if (result is ResendResult.Succeeded) {
            queue.poll()
            scheduleResend()
        } else if (result is ResendResult.NonAutoResendableFailed) {
            queue.poll()

            // If channel is deleted, remove the channel from cache and drop its queued messages
            if (result.isChannelDeleted) {
                channelManager.cacheManager.removeChannel(message.channelUrl)
                // Also drops every other queued message with the same channel URL, so none of them
                // is attempted against the removed channel.
                queue.removeAll { it.channelUrl == message.channelUrl }
            }

            // proceed to resend next pending message
            scheduleResend()
        }
    }

    /**
     * Try resending a single message.
     */
    private fun tryResend(message: BaseMessage): ResendResult {
        // A channel lookup error counts as non-retriable, so the message is dequeued instead of
        // retried.
        val channel = try {
            channelManager.getChannel(message.channelType, true, message.channelUrl, true)
        } catch (e: SendbirdException) {
            Logger.error("Channel is not available when auto-resending ($e)")
            return ResendResult.NonAutoResendableFailed(message, e)
        }

        // A message with no error means Succeeded, and a message with an error is classified by
        // isAutoResendable. No message means NonAutoResendableFailed, and checkNotNull throws
        // IllegalStateException if the error is null as well.
        val (resent, e) = channel.sendMessageBlocking(message)
        Logger.log(LogCategory.AUTO_RESENDER, "resend result status:${resent?.status}, e:$e")

        if (resent != null) {
            if (e == null) {
                return ResendResult.Succeeded(resent)
            }
            return if (resent.isAutoResendable()) {
                ResendResult.AutoResendableFailed(resent, e)
            } else {
                ResendResult.NonAutoResendableFailed(resent, e)
            }
        }
        return ResendResult.NonAutoResendableFailed(null, checkNotNull(e))
    }

    @Synchronized
    fun clearAll() {
        Logger.log(LogCategory.AUTO_RESENDER, "clearAll")
        // Tasks are cancelled with interruption before the queue is read, so no task that has not
        // yet started begins resending a message that is being cleared.
        futures.forEach { it.cancel(true) }
        futures.clear()

        // The cache decides which queued messages to drop; each one is announced through
        // removeMessage before the queue is emptied.
        val messagesToRemove = channelManager.cacheManager.resendMessages(queue.toList())

        channelManager.broadcastInternal { messagesToRemove.forEach { removeMessage(it) } }

        queue.clear()
    }

    fun loadPendingMessages() {
        // Unlike registerPendingMessage, this neither skips duplicate requestIds nor schedules a
        // resend; loaded messages wait for onConnected or another scheduleResend.
        queue.addAll(channelManager.cacheManager.getAllMessages())
    }

    @Synchronized
    fun onConnected() {
        Logger.log(LogCategory.AUTO_RESENDER, "onConnected")
        // The flag is set before scheduling because resendHeadTask returns at once while offline.
        online.set(true)
        scheduleResend()
    }

    @Synchronized
    fun onDisconnected() {
        Logger.log(LogCategory.AUTO_RESENDER, "onDisconnected")
        online.set(false)
        // A task that is already running only gets an interrupt, a task that has not started is
        // cancelled, and the head stays queued.
        futures.forEach { it.cancel(true) }
        futures.clear()
    }

    fun registerPendingMessage(channel: BaseChannel, message: BaseMessage) {
        if (message.status != MessageStatus.PENDING) {
            return
        }

        // A message with the same requestId that is already queued makes this a no-op, so
        // registering twice does not queue it twice.
        if (queue.any { it.requestId == message.requestId }) {
            return
        }

        message.isAutoResend = true
        message.status = MessageStatus.PENDING
        // The message is stored in the cache with isAutoResend set before it is queued.
        channelManager.cacheManager.upsertChannelMessages(channel, listOf(message))

        Logger.log(LogCategory.AUTO_RESENDER, "register new message")
        queue.add(message)

        // Registrations made while offline only queue the message; onConnected starts the chain
        // later.
        if (online.get()) {
            scheduleResend()
        }
    }

    /**
     * Schedule resending tasks
     */
    @Synchronized
    fun scheduleResend() {
        Logger.log(
            LogCategory.AUTO_RESENDER,
            "resendHeadAndRepeat called [queue : ${queue.size}]"
        )
        // Each call submits one attempt at the head, and the chain continues only through
        // resendHeadTask's own calls. A null future is simply not tracked, so it cannot be
        // cancelled.
        val future = TaskRunner.submit(executor, ::resendHeadTask)

        if (future != null) {
            futures.add(future)
        }
    }

    /**
     * The outcome of one attempt. resendHeadTask reads data only from NonAutoResendableFailed; the
     * message and error inside the other two are used only by toString for logging.
     */
    sealed class ResendResult {
        /**
         * Successfully resent
         */
        class Succeeded(private val message: BaseMessage) : ResendResult() {
            override fun toString(): String {
                return "Succeeded(message=${message.describe()})"
            }
        }

        /**
         * Failed but retriable
         */
        class AutoResendableFailed(private val message: BaseMessage, private val error: SendbirdException) :
            ResendResult() {
            override fun toString(): String {
                return "AutoResendableFailed(message=${message.describe()}, e=$error)"
            }
        }

        /**
         * Failed and not retriable
         */
        class NonAutoResendableFailed(private val message: BaseMessage?, private val error: SendbirdException) :
            ResendResult() {
            /**
             * Computed on each access: true when the error code is one of
             * ChannelDeletedErrorCodes.codes().
             */
            val isChannelDeleted: Boolean
                get() = ChannelDeletedErrorCodes.codes().contains(error.code)

            override fun toString(): String {
                return "NonAutoResendableFailed(message=${message?.describe()}, channelDeleted=$isChannelDeleted, e=$error)"
            }
        }
    }
}
