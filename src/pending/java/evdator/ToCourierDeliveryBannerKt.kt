/*
 * Draws a full-width banner with a check icon, a message and a small inverse button, and passes
 * taps on that button straight to the caller's onClickListener. Spacing, shape, colors and text
 * style all come from ThemeValues, and the strings come from menu resources. The composable keeps
 * no state, so only the callback varies between uses.
 */
package evdator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues
import menu.R as MenuR
import pie.R as PieR

@Composable
fun ToCourierDeliveryBanner(
    onClickListener: () -> Unit
) {
    val verticalPadding = ThemeValues.getSpacings().medium

    // The value in verticalPadding is applied to the top only. The left and right sides use the
    // large spacing, and no bottom padding is set here. Elevation 0.dp means there is no shadow,
    // so the banner stands apart only by its shape and background color.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ThemeValues.getSpacings().large,
                top = verticalPadding,
                end = ThemeValues.getSpacings().large,
            )
            .wrapContentHeight()
            .testTag("TO_COURIER_BANNER_TEST_TAG"),
        shape = ThemeValues.getShapes().medium,
        color = ThemeValues.getColors().background,
        elevation = 0.dp
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.padding(ThemeValues.getSpacings().small)
            ) {
                // The icon has a fixed 24.dp width and is tinted with the success color, and the
                // enclosing Box adds the small spacing around it.
                Icon(
                    painter = painterResource(id = PieR.drawable.ic_pie_functionality_check_circle),
                    contentDescription = "",
                    modifier = Modifier.width(24.dp),
                    tint = ThemeValues.getColors().success,
                )
            }
            // weight(1f) lets the message take whatever width the icon and button leave, and it
            // wraps if it is longer than that.
            Text(
                text = stringResource(id = MenuR.string.courier_delivery_banner_message),
                modifier = Modifier.weight(1f),
                color = ThemeValues.getColors().onSurface,
                style = ThemeValues.getTypography().body,
            )

            pieButtonWithLabel(
                label = stringResource(MenuR.string.courier_delivery_banner_button),
                onClick = onClickListener,
                modifier = Modifier
                    .padding(ThemeValues.getSpacings().small)
                    .testTag("TO_COURIER_BUTTON_TEST_TAG"),
                style = ButtonStyle.Inverse,
                size = ComponentSize.ExtraSmall
            )
        }
    }
}
