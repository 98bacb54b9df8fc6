/*
 * Draws an accent-colored banner with a drone icon, a message and a small inverse button, and
 * sends button taps directly to onClickListener. Its layout matches the courier banner. Theme
 * values supply the spacing, shape, colors and type, so the caller controls only the click.
 */
package evdator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
fun ToDroneDeliveryBanner(
    onClickListener: () -> Unit
) {
    val verticalPadding = ThemeValues.getSpacings().medium

    // Unlike the courier banner, no fillMaxWidth is applied here, so the Surface is not forced to
    // the full available width. The top padding uses verticalPadding, the sides use the large
    // spacing, and the bottom gets none.
    Surface(
        modifier = Modifier
            .padding(
                start = ThemeValues.getSpacings().large,
                top = verticalPadding,
                end = ThemeValues.getSpacings().large
            )
            .wrapContentHeight()
            .testTag("TO_DRONE_BANNER_TEST_TAG"),
        shape = ThemeValues.getShapes().medium,
        color = ThemeValues.getColors().backgroundAccent,
        elevation = 0.dp,
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.padding(ThemeValues.getSpacings().small)
            ) {
                // The icon and the message both use onAccent, which pairs with the
                // backgroundAccent fill of the Surface. The icon keeps a fixed 24.dp width.
                Icon(
                    painter = painterResource(id = PieR.drawable.ic_pie_misc_drone),
                    contentDescription = "",
                    modifier = Modifier.width(24.dp),
                    tint = ThemeValues.getColors().onAccent
                )
            }
            Text(
                text = stringResource(id = MenuR.string.drone_delivery_banner_message),
                modifier = Modifier.weight(1f),
                color = ThemeValues.getColors().onAccent,
                style = ThemeValues.getTypography().body,
            )

            // onClickListener is passed through unchanged, so every tap on this button reaches the
            // caller. The test tag lets UI tests find the button separately from the banner
            // itself.
            pieButtonWithLabel(
                label = stringResource(MenuR.string.drone_delivery_banner_button),
                onClick = onClickListener,
                modifier = Modifier
                    .padding(ThemeValues.getSpacings().small)
                    .testTag("TO_DRONE_BUTTON_TEST_TAG"),
                style = ButtonStyle.Inverse,
                size = ComponentSize.ExtraSmall
            )
        }
    }
}
