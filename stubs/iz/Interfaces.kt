// Stand-in for the chat UI kit's extension interfaces (the UI kit is served by no registry here).
package iz

import android.view.ViewGroup
import android.widget.TextView
import com.sendbird.android.channel.BaseChannel
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolder
import jy.BaseMessage

/** Makes the message list's rows for each message type. */
fun interface MessageViewHolderProvider {
    fun createViewHolder(parent: ViewGroup, type: MessageType): MessageViewHolder
}

/** Told the sending status of each of the user's own messages the list shows. */
fun interface OnMessageStatusListener {
    fun onMessageStatus(statusView: TextView, message: BaseMessage)
}

/** An event about the channel that a message list is told of. */
interface MessageListEvent {
    val channel: BaseChannel
}
