package oa

import android.view.View
import android.widget.TextView
import com.sendbird.uikit.R
import iz.OnMessageStatusListener
import jy.BaseMessage
import jy.SendingStatus

/**
 * Shows under the user's own message whether it is still sending or failed; a sent message shows
 * no status.
 */
class MessageStatusListener : OnMessageStatusListener {
    override fun onMessageStatus(statusView: TextView, message: BaseMessage) {
        val text = when (message.sendingStatus) {
            SendingStatus.PENDING -> R.string.courier_chat_message_sending
            SendingStatus.FAILED -> R.string.courier_chat_message_failed
            SendingStatus.SUCCEEDED -> null
        }
        statusView.visibility = if (text == null) View.GONE else View.VISIBLE
        text?.let { statusView.setText(it) }
    }
}
