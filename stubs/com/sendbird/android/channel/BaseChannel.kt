// Stand-in for the chat SDK's channel (the SDK is served by no registry here): a chat channel
// whose members send text messages, kept in memory in the order they were sent.
package com.sendbird.android.channel

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.user.User
import jy.BaseMessage
import jy.SendingStatus
import jy.UserMessage
import sdk.SendbirdChat
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

open class BaseChannel(
    val channelUrl: String,
    val name: String,
    val members: List<User>,
) {
    private val messageList = CopyOnWriteArrayList<BaseMessage>()
    private val listeners = CopyOnWriteArrayList<(BaseChannel) -> Unit>()
    private val lastMessageId = AtomicLong()

    val messages: List<BaseMessage> get() = messageList.toList()

    fun addChangeListener(listener: (BaseChannel) -> Unit) {
        listeners += listener
    }

    fun removeChangeListener(listener: (BaseChannel) -> Unit) {
        listeners -= listener
    }

    /**
     * Adds the message as pending, then delivers it: it succeeds when the connected user is a
     * member of the channel and fails otherwise.
     */
    fun sendUserMessage(
        params: UserMessageCreateParams,
        handler: ((UserMessage, SendbirdException?) -> Unit)? = null,
    ): UserMessage {
        val sender = SendbirdChat.currentUser
        val message = UserMessage(
            channelUrl, UUID.randomUUID().toString(), params.message, sender, System.currentTimeMillis(),
        )
        messageList += message
        notifyChanged()
        deliver(message, handler)
        return message
    }

    /** Sends a failed message again, in its place in the list. */
    fun resendMessage(message: BaseMessage, handler: ((BaseMessage, SendbirdException?) -> Unit)? = null) {
        if (message.sendingStatus != SendingStatus.FAILED) return
        message.sendingStatus = SendingStatus.PENDING
        notifyChanged()
        deliver(message, handler)
    }

    fun deleteMessage(message: BaseMessage): Boolean =
        messageList.removeIf { it.requestId == message.requestId }.also { if (it) notifyChanged() }

    private fun <M : BaseMessage> deliver(message: M, handler: ((M, SendbirdException?) -> Unit)?) {
        val sender = message.sender
        val error = if (sender == null || members.none { it.userId == sender.userId }) {
            SendbirdException("The sender is not a member of channel $channelUrl.", 900020)
        } else {
            null
        }
        if (error == null) {
            message.messageId = lastMessageId.incrementAndGet()
            message.sendingStatus = SendingStatus.SUCCEEDED
        } else {
            message.sendingStatus = SendingStatus.FAILED
        }
        notifyChanged()
        handler?.invoke(message, error)
    }

    private fun notifyChanged() = listeners.forEach { it(this) }
}
