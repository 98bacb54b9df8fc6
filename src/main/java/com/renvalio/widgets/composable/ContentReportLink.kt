/*
 * Wraps its content in designsystem.AppTheme, imported here under the alias AppBottomSheet, and
 * renders the given text as a single underlined line in the small typography and action text
 * colour, passing every tap to onClicked.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.theme.AppTheme
import designsystem.AppTheme as AppBottomSheet

@Composable
internal fun ContentReportLink(
    text: String,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
) {
    AppBottomSheet {
        // The test tag goes on the Row rather than the text, and it is chained onto the caller's
        // modifier rather than replacing it.
        Row(
            modifier = modifier.testTag("TAG_CONTENT_REPORT_LINK_PARENT"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tapped character offset is ignored, so a tap anywhere on the text calls
            // onClicked with no debounce.
            ClickableText(
                text = AnnotatedString(text),
                style = AppTheme.typographies.small.copy(
                    color = AppTheme.colors.textAction,
                    textDecoration = TextDecoration.Underline,
                ),
                onClick = {
                    onClicked.invoke()
                },
            )
        }
    }
}
