/*
 * Draws a thin divider-coloured line, or nothing when not visible.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** A one-pixel divider, upright or level, drawn only when [visible]. */
@Composable
fun DividerBox(modifier: Modifier = Modifier, vertical: Boolean, visible: Boolean) {
    if (visible) {
        // A vertical divider is 1dp wide and as tall as its parent; a horizontal one is 1dp high
        // and as wide as its parent. The caller's modifier goes first.
        val size = if (vertical) Modifier.width(1.dp).fillMaxHeight() else Modifier.height(1.dp).fillMaxWidth()
        Box(modifier = modifier.then(size).background(AppTheme.colors.divider))
    }
}
