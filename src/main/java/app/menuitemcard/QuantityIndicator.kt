/*
 * Shows a modifier's quantity as text centred in a 24dp circular badge. A custom layout step keeps
 * the text at its natural size and centres it, rather than stretching it to the badge size. The
 * badge colours and text style come from ThemeValues.
 */
package app.menuitemcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ThemeValues

@Composable
internal fun QuantityIndicator(item: com.privomex.assistant.sdk.model.EditableMenuItemModifier) {
    val quantityString = item.quantity.value.toString()
    // size(24.dp) fixes the constraints at 24dp on both axes. Without the custom layout below, the
    // text would be forced to that size and its glyphs would sit at the top-left.
    Text(
        text = quantityString,
        modifier = Modifier
            .size(24.dp)
            .background(ThemeValues.getColors().badgeBackground, CircleShape)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    constraints.copy(minWidth = 0, minHeight = 0)
                )

                // The layout keeps the badge's full size and places the text at half the leftover
                // space on each axis. For example, a 63px box with 21px-wide text gives an x
                // offset of (63 − 21) / 2 = 21.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.place(
                        (constraints.maxWidth - placeable.measuredWidth) / 2,
                        (constraints.maxHeight - placeable.measuredHeight) / 2
                    )
                }
            },
        color = ThemeValues.getColors().badgeContent,
        style = ThemeValues.getTypography().badgeText,
        textAlign = TextAlign.Center,
        lineHeight = 0.sp
    )
}
