package oa

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolder
import iz.MessageViewHolderProvider

/**
 * Rows of the courier chat: the user's own messages sit at the end with their sending status,
 * the courier's at the start with the courier's name.
 */
class ViewHolderFactory : MessageViewHolderProvider {
    override fun createViewHolder(parent: ViewGroup, type: MessageType): MessageViewHolder {
        val context = parent.context
        val isMine = type == MessageType.VIEW_TYPE_USER_MESSAGE_ME
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = if (isMine) Gravity.END else Gravity.START
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val sender = if (isMine) null else TextView(context).also { row.addView(it) }
        val text = TextView(context).also { row.addView(it) }
        val status = if (isMine) TextView(context).also { row.addView(it) } else null
        return MessageViewHolder(row, sender, text, status)
    }
}
