/*
 * Renders a help-flow step's body in the theme's primary colour and body style, turning an Android
 * Gravity int into a Compose text alignment.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import android.view.Gravity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.ThemeValues

/**
 * The body text of a help-flow step, aligned by [gravity] (Gravity.START, CENTER or END).
 */
@Composable
fun BasicValnorenBody(body: String, modifier: Modifier = Modifier, gravity: Int = Gravity.START) {
    Text(
        text = body,
        modifier = modifier,
        color = ThemeValues.colors.primaryText,
        style = ThemeValues.typography.body,
        textAlign = when (gravity) {
            // CENTER and CENTER_HORIZONTAL both centre the text; any unmatched value,
            // Gravity.RIGHT included, falls back to start.
            Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> TextAlign.Center
            Gravity.END -> TextAlign.End
            else -> TextAlign.Start
        },
    )
}
