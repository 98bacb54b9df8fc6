// Stand-in for the Zendesk messaging SDK's conversation screen: the customer's messages of the
// conversation, kept while the screen lives, and the SDK's message composer to write the next one.
package zendesk.messaging.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import zendesk.messaging.android.internal.conversationscreen.compose.MessageComposerContent

/**
 * Lists each sent message above the SDK composer; in this stub, sending only appends the text to
 * an in-memory list that is lost when the activity is recreated, unlike the SDK, which delivers it
 * to the conversation.
 */
class ConversationActivity : ComponentActivity() {
    private val messages = mutableStateListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column(Modifier.fillMaxSize().padding(16.dp).testTag("zendesk_conversation")) {
                LazyColumn(Modifier.weight(1f)) {
                    items(messages) { Text(it, Modifier.padding(vertical = 4.dp)) }
                }
                MessageComposerContent(
                    isVisible = true,
                    initialText = "",
                    onTextChanged = {},
                    enabled = true,
                    showAttachment = false,
                    defaultColor = Color.Gray,
                    backgroundColor = Color.White,
                    focusColor = Color.Black,
                    onAttachButtonClicked = {},
                    onSendButtonClicked = { messages.add(it) },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_CHANNEL_KEY = "zendesk.messaging.CHANNEL_KEY"

        fun intent(context: Context, channelKey: String): Intent =
            Intent(context, ConversationActivity::class.java).putExtra(EXTRA_CHANNEL_KEY, channelKey)
    }
}
