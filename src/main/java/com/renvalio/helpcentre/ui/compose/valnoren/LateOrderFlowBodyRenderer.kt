/*
 * Draws the late-order body text as one full-width lazy-list item over a subtle background in the
 * theme's medium shape.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** Renders late-order body text on a shaped background. */
internal class LateOrderFlowBodyRenderer(
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Modifier order matters here. The background comes before the padding, so the 8 dp
        // vertical padding falls inside the shaded shape. With no horizontal padding, the text
        // starts at the shape's left edge.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = AppTheme.colorScheme.backgroundSubtle,
                    shape = AppTheme.shapes.medium,
                )
                .padding(vertical = 8.dp),
            color = AppTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.bodyLarge,
        )
    }
}
