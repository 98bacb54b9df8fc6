/*
 * Shows a message either at once or revealed word by word with a short random pause per word. Each
 * revealed word increments the caller's jumpToBottom counter, and onComplete runs once all words
 * are shown.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import theme.ThemeValues
import kotlin.random.Random

@Composable
fun TypingEffectText(
    messageText: String,
    animate: Boolean = true,
    jumpToBottom : MutableState<Long>,
    onComplete: () -> Unit = {}
) {
    if (animate) {
        // Keyed on messageText, so new text starts again from an empty string.
        val typedText = remember(messageText) { mutableStateOf("") }

        LaunchedEffect(messageText) {
            // Splits on single spaces and appends a trailing space to each word, so "hi there"
            // ends as "hi there "; empty text still yields one word and shows a single space.
            val words = messageText.split(" ")
            for (word in words) {
                typedText.value += "$word "
                // The upper bound is exclusive, giving 5 to 59 ms per word.
                val delayTime = Random.nextLong(5, 60)
                delay(delayTime)
                jumpToBottom.value++
            }
            onComplete()
        }

        Text(
            text = typedText.value,
            color = ThemeValues.colors.textColor,
            style = ThemeValues.typography.bodyStyle
        )
    } else {
        Text(
            text = messageText,
            color = ThemeValues.colors.textColor,
            style = ThemeValues.typography.bodyStyle
        )
    }
}
