/*
 * Shows HTML message text after rewriting each ordered list into bold-numbered lines joined by
 * <br/>, then either reveals it word by word or renders it whole. A LaunchedEffect keyed on the
 * rewritten text adds one word at a time with a random 5–59 ms pause, increments jumpToBottom
 * after each word, and calls onFinished when it ends.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import kotlin.random.Random
import theme.ThemeValues

@Composable
internal fun TypingEffectHtmlText(
    messageText: String,
    animate: Boolean = true,
    jumpToBottom: MutableState<Long>,
    onFinished: () -> Unit = {},
    onClick: (String) -> Unit = {}
) {
    // Each <li> of an ordered list is replaced, one after another, by a numbered line
    var textToRender = messageText
    // Matches come from the text as it was before the loop, and a list with a line break never
    // matches.
    for (olMatch in Regex("<ol>.*?</ol>").findAll(textToRender)) {
        val items = parseListItems(olMatch.value)
        items.forEachIndexed { index, item ->
            val number = index + 1
            val suffix = if (index < items.size - 1) "<br/>" else ""
            // Each call replaces the first remaining <li> in the text, so items A and B become
            // "<strong>1. </strong>A<br/><strong>2. </strong>B".
            textToRender = Regex("<li>.*?</li>").replaceFirst(textToRender, Regex.escapeReplacement("<strong>${number}. </strong>$item$suffix"))
        }
    }
    textToRender = textToRender.replace("<ol>", "<br/>").replace("</ol>", "")

    if (animate) {
        // Keying on the text resets the reveal to empty whenever the text changes.
        var animatedText by remember(textToRender) { mutableStateOf("") }

        LaunchedEffect(textToRender) {
            val words = textToRender.split(" ")
            for (word in words) {
                animatedText += "$word "
                delay(Random.nextLong(5, 60))
                jumpToBottom.value++
            }
            onFinished()
        }

        Text(
            text = animatedText,
            style = ThemeValues.typography.body,
            color = ThemeValues.colors.text,
            onClick = onClick
        )
    } else {
        Text(
            text = textToRender,
            style = ThemeValues.typography.body,
            color = ThemeValues.colors.text,
            onClick = onClick
        )
    }
}
private fun parseListItems(orderedList: String): List<String> {
    val regex = Regex("<li>(.*?)</li>")
    return regex.findAll(orderedList).map { it.groupValues[1] }.toList()
}
