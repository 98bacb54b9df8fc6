// Stand-in for the chat UI kit's message rows (the UI kit is served by no registry here): the type
// of a message's row and the row that shows it.
package com.sendbird.uikit.activities.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import iz.OnMessageStatusListener
import jy.BaseMessage
import jy.UserMessage
import sdk.SendbirdChat

enum class MessageType { VIEW_TYPE_USER_MESSAGE_ME, VIEW_TYPE_USER_MESSAGE_OTHER, VIEW_TYPE_UNKNOWN }

object MessageViewHolderFactory {
    @JvmStatic
    fun getMessageType(message: BaseMessage): MessageType = when {
        message !is UserMessage -> MessageType.VIEW_TYPE_UNKNOWN
        message.sender?.userId == SendbirdChat.currentUser?.userId -> MessageType.VIEW_TYPE_USER_MESSAGE_ME
        else -> MessageType.VIEW_TYPE_USER_MESSAGE_OTHER
    }
}

/** A row of the message list: the sender's name, the text and, for the user's own, the status. */
open class MessageViewHolder(
    view: View,
    private val senderView: TextView?,
    private val textView: TextView,
    private val statusView: TextView?,
) : RecyclerView.ViewHolder(view) {
    open fun bind(message: BaseMessage, showSender: Boolean, statusListener: OnMessageStatusListener?) {
        senderView?.visibility = if (showSender) View.VISIBLE else View.GONE
        senderView?.text = message.sender?.nickname
        textView.text = message.message
        statusView?.let { statusListener?.onMessageStatus(it, message) }
    }
}
