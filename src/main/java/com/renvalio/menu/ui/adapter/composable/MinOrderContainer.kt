/*
 * Renders a full-width, vertically centred row with the label text followed by the value text.
 * Each text is resolved through FeeTextResolver and drawn with the theme's body style and content
 * colour, and callers reach the row only through show.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import text.FeeTextResolver
import text.LocalizedText

object MinOrderContainer {
    @Composable
    private fun content(
        value: LocalizedText,
        label: LocalizedText
    ) = Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = FeeTextResolver.resolve(label),
            style = AppTheme.typography().bodyText(),
            color = AppTheme.colors().content()
        )
        // The 4dp gap is added only when the value resolves to non-empty text, so a label shown
        // without a value has no trailing space.
        if (FeeTextResolver.resolve(value) != "") {
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = FeeTextResolver.resolve(value),
            style = AppTheme.typography().bodyText(),
            color = AppTheme.colors().content()
        )
    }

    /**
     * The empty run block discards the row's result, so show returns Unit.
     */
    @Composable
    fun show(
        value: LocalizedText,
        label: LocalizedText
    ) = content(value = value, label = label).run {  }

}
