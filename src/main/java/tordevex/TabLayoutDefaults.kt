/*
 * Supplies the delivery/collection switch's styling as Compose values: a fixed spacing and corner
 * shape, plus colours, title style and thumb look chosen for each tab from whether it is selected.
 */
package tordevex

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tabmodel.TabServiceType
import theme.DesignTheme

/**
 * Colours, sizes and styles of the delivery/collection switch: the chosen tab is drawn on a raised
 * thumb in the strong content colour and a bold title, the others in the subdued colour.
 */
object TabLayoutDefaults {
    val spacing: Dp = 4.dp

    val shape: Shape = RoundedCornerShape(12.dp)

    /**
     * Animates between the strong and subdued content colours when the selection changes, so the
     * icon fades rather than jumps; the label names the animation for Compose tooling.
     */
    @Composable
    fun iconColor(serviceType: TabServiceType, isSelected: Boolean): State<Color> =
        animateColorAsState(contentColor(isSelected), label = "tabIconColor")

    @Composable
    fun textColor(serviceType: TabServiceType, isSelected: Boolean): State<Color> =
        animateColorAsState(contentColor(isSelected), label = "tabTextColor")

    @Composable
    fun titleStyle(serviceType: TabServiceType, isSelected: Boolean): TextStyle =
        DesignTheme.typography.body.copy(fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)

    /**
     * rememberUpdatedState wraps the constant 2 dp in a State so callers read it the same way as
     * the animated colour values.
     */
    @Composable
    fun thumbElevation(serviceType: TabServiceType): State<Dp> = rememberUpdatedState(2.dp)

    @Composable
    fun thumbColor(serviceType: TabServiceType): Color = DesignTheme.colors.background

    /**
     * Shared by iconColor and textColor, so a tab's icon and title always get the same colour.
     */
    @Composable
    private fun contentColor(isSelected: Boolean): Color =
        if (isSelected) DesignTheme.colors.content else DesignTheme.colors.contentSubdued
}
