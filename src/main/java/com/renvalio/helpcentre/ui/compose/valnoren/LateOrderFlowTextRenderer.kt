/*
 * Draws a plain string as a body-medium lazy-list item with 8 dp padding on every side, in the
 * theme's on-surface colour.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** Renders late-order plain text. */
internal class LateOrderFlowTextRenderer(
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Unlike the body renderer, this text has no background and does not fill the width.
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyMedium,
        )
    }
}
