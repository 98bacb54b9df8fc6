/*
 * Draws a small round dot for separating items in a row: 4dp of horizontal padding on each side
 * around a 2dp circle filled with the separator colour.
 */
package app.assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.ThemeValues

@Composable
internal fun DotSeparator() {
    // Modifier order matters here. Padding comes before size, so the 2dp applies inside the
    // padding. Clip comes before background, so the fill is circular rather than square.
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(2.dp)
            .clip(CircleShape)
            .background(ThemeValues.colors.separator),
    )
}
