/*
 * Renders an annotated string whose taps are passed on only when they land on text annotated with
 * the "TAG_TEXT_URL" tag, and only when at least 500 ms have passed since the last accepted tap.
 * ClickableText wraps the basic Compose ClickableText and sends each tap's character offset to
 * onTextUrlClick. That function checks the annotations at that offset before calling the
 * remembered DebouncedAction. The last-click timestamp lives in remembered Compose state, so it
 * survives recomposition but starts again at zero when the composable leaves composition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.text.ClickableText as BasicClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import theme.ThemeValues

@Composable
fun ClickableText(
    annotatedString: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = ThemeValues.typography.bodyDefault,
    onClicked: () -> Unit,
) {
    val itemClickHandler = rememberDebouncedAction(onClicked)

    BasicClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            onTextUrlClick(
                annotatedString = annotatedString,
                onClicked = itemClickHandler,
                offset = offset,
            )
        },
    )
}

private fun onTextUrlClick(
    annotatedString: AnnotatedString,
    onClicked: DebouncedAction,
    offset: Int,
) {
    // Start and end are both the tapped offset, so only an annotation whose range covers that
    // character counts, and taps on plain text are dropped with no effect.
    if (annotatedString
            .getStringAnnotations(
                tag = "TAG_TEXT_URL",
                start = offset,
                end = offset,
            ).firstOrNull() != null
    ) {
        onClicked.onClick()
    }
}

// Runs the block only if at least 500 ms passed since the last accepted click
private fun debounceClick(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    block: () -> Unit,
) {
    val now = System.currentTimeMillis()
    // Example: if the last accepted tap was at 1000 and taps come at 1300 and then 1600, the first
    // is ignored (300 < 500) and the second runs. Rejected taps never move the timestamp, so rapid
    // tapping does not extend the wait.
    if (now - lastClickTime < 500L) return
    updateLastClickTime(now)
    block()
}

@Composable
private fun rememberDebouncedAction(block: () -> Unit): DebouncedAction {
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val updateLastClickTime = remember { { time: Long -> lastClickTime = time } }

    // Debounced action for clicks
    val debouncedAction =
        remember(block) {
            DebouncedAction {
                debounceClick(lastClickTime, updateLastClickTime, block)
            }
        }
    return debouncedAction
}
