/*
 * Shows a message composer only while visible, keeping its text, focus and send-button state in
 * saveable state so they survive recreation. Text edits flow into composerText, and
 * TypingDebouncer passes the text to onTextChanged only once it has stayed unchanged for 20 ms. A
 * send clears the text and deactivates sending. SendButtonDebouncer then reactivates it after 500
 * ms, so repeated sends within that window are dropped.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import fc1.c_2

import kotlinx.coroutines.delay

@Composable
fun MessageComposerContent(
    isVisible: Boolean,
    initialText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    defaultColor: Color,
    backgroundColor: Color,
    focusColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    if (isVisible) {
        val isFocused = rememberSaveable { mutableStateOf(false) }
        val composerText = rememberSaveable { mutableStateOf(initialText) }
        // rememberSaveable ignores later initialText values, so this effect applies a new one only
        // while the composer is still empty, and a typed draft is never overwritten.
        LaunchedEffect(initialText) {
            if (composerText.value.isEmpty() && initialText.isNotEmpty()) {
                composerText.value = initialText
            }
        }
        val isSendButtonActive = rememberSaveable { mutableStateOf(true) }
        TypingDebouncer(composerText.value, onTextChanged = onTextChanged)
        SendButtonDebouncer(
            isSendButtonActive.value,
            setSendButtonActive = { isSendButtonActive.value = true }
        )
        c_2.e(
            composerText.value,
            {
                composerText.value = it
            },
            enabled,
            showAttachment,
            if (isFocused.value || composerText.value.isNotEmpty()) {
                focusColor
            } else {
                defaultColor
            },
            defaultColor,
            defaultColor,
            backgroundColor,
            defaultColor,
            defaultColor,
            onAttachButtonClicked,
            {
                // A second send before SendButtonDebouncer fires is ignored. Clearing the text and
                // setting the flag to false starts the 500 ms wait.
                if (isSendButtonActive.value) {
                    onSendButtonClicked(it)
                    composerText.value = ""
                    isSendButtonActive.value = false
                }
            },
            {
                isFocused.value = it
            },
            modifier.background(backgroundColor)
        )
    }
}

@Composable
private fun TypingDebouncer(
    composerText: String,
    onTextChanged: (String) -> Unit,
    minimumIntervalMillis: Long = 20L,
) {
    val updatedOnTextChanged = rememberUpdatedState(onTextChanged)
    // Keying on the text cancels the pending delay on every change. rememberUpdatedState lets the
    // newest callback run without restarting the wait.
    LaunchedEffect(composerText) {
        delay(minimumIntervalMillis)
        updatedOnTextChanged.value(composerText)
    }
}

// Re-activates the send button once the interval has passed after it was deactivated.
@Composable
private fun SendButtonDebouncer(
    isSendButtonActive: Boolean,
    setSendButtonActive: () -> Unit,
    minimumIntervalMillis: Long = 500L,
) {
    val updateButton = rememberUpdatedState(setSendButtonActive)
    // Work happens only when the flag becomes false. Setting it back to true restarts the effect,
    // which then does nothing.
    LaunchedEffect(isSendButtonActive) {
        if (!isSendButtonActive) {
            delay(minimumIntervalMillis)
            updateButton.value()
        }
    }
}
