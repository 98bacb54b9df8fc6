/*
 * Draws the membership line of the basket summary as one full-width text. The text is bold when
 * emphasised and takes taps only when isClickable is set.
 */
package com.renvalio.menu.ui.basketpage.basketsummary.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme
import text.LocalizedText
import text.resolve

/** The membership's line in the summary; tapping it, when it can be tapped, runs [onClick]. */
@Composable
internal fun JetPlusMessageLine(text: LocalizedText, isEmphasised: Boolean, isClickable: Boolean, onClick: () -> Unit) {
    // Without isClickable, the chain gets an empty Modifier, so the line neither takes clicks nor
    // shows a press ripple. The test tag comes last, on the combined modifier.
    Text(
        text = text.resolve(),
        modifier = Modifier.fillMaxWidth().then(if (isClickable) Modifier.clickable(onClick = onClick) else Modifier).testTag("TAG_JET_PLUS_MESSAGE"),
        style = if (isEmphasised) AppTheme.typography.bodyRegular.copy(fontWeight = FontWeight.Bold) else AppTheme.typography.bodyRegular,
        color = AppTheme.colors.contentDefault,
    )
}
