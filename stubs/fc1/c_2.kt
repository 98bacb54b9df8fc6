// Stand-in for the Zendesk messaging SDK's message composer field (the SDK's internal `fc1.c_2`),
// which no registry serves: a text field drawn in the given colours, an attach button when
// attachments are shown, and a send button for text that isn't blank.
@file:Suppress("ClassName")

package fc1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

object c_2 {
    @Composable
    fun e(
        text: String,
        onTextChanged: (String) -> Unit,
        enabled: Boolean,
        showAttachment: Boolean,
        borderColor: Color,
        textColor: Color,
        hintColor: Color,
        backgroundColor: Color,
        attachColor: Color,
        sendColor: Color,
        onAttachClicked: () -> Unit,
        onSendClicked: (String) -> Unit,
        onFocusChanged: (Boolean) -> Unit,
        modifier: Modifier,
    ) {
        Row(modifier.fillMaxWidth().border(BorderStroke(1.dp, borderColor)), verticalAlignment = Alignment.CenterVertically) {
            if (showAttachment) {
                TextButton(onAttachClicked, enabled = enabled) { Text("+", color = attachColor) }
            }
            TextField(
                value = text,
                onValueChange = onTextChanged,
                enabled = enabled,
                placeholder = { Text("Type a message", color = hintColor) },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = textColor, unfocusedTextColor = textColor,
                    focusedContainerColor = backgroundColor, unfocusedContainerColor = backgroundColor,
                ),
                modifier = Modifier.weight(1f).onFocusChanged { onFocusChanged(it.isFocused) }.testTag("zendesk_composer"),
            )
            TextButton({ onSendClicked(text.trim()) }, enabled = enabled && text.isNotBlank(), modifier = Modifier.testTag("zendesk_send")) {
                Text("Send", color = sendColor)
            }
        }
    }
}
