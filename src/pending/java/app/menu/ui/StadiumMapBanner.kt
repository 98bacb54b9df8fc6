/*
 * Draws a single-row banner with a tinted location pin icon, a title that takes the spare width,
 * and a small inverse-styled button that calls the supplied callback. The row and the button carry
 * test tags so UI tests can find them. The caller decides what pressing the button does.
 */
package app.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.iconResource
import app.menu.ui.strings.StadiumMapStrings
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun QuickCollectStadiumMapBanner(onMapButtonPressed: () -> Unit) {
    // The background is applied before the padding, so the surface colour and shape cover the
    // padded area. Only vertical padding is set here; the children supply the horizontal gaps.
    Row(
        modifier = Modifier
            .background(color = ThemeValues.colors.surface, shape = ThemeValues.shapes.medium)
            .padding(vertical = ThemeValues.spacings.small)
            .testTag("STADIUM_MAP_BANNER_TEST_TAG"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative: a null contentDescription keeps accessibility services from
        // reading it. Its size is fixed at 24dp.
        Icon(
            icon = PieIcon.TintedIcon(
                icon = iconResource(PieDrawableIds.ic_pie_location_route_pin),
                contentDescription = null,
                tintColor = ThemeValues.colors.primary
            ),
            modifier = Modifier
                .padding(start = ThemeValues.spacings.medium)
                .size(24.dp)
        )
        // weight(1f) gives the title all the width that the icon and the button leave, which
        // pushes the button to the end of the row.
        Text(
            text = stringResource(StadiumMapStrings.stadium_map_card_title),
            modifier = Modifier
                .padding(start = ThemeValues.spacings.large)
                .weight(1f),
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.bodyMedium,
        )
        // ExtraSmall with Fixed sizing keeps the button compact, so the title gets most of the
        // row.
        PieButton(
            text = stringResource(StadiumMapStrings.stadium_map_card_button_text),
            onClick = onMapButtonPressed,
            style = ButtonStyle.Inverse,
            modifier = Modifier
                .padding(start = ThemeValues.spacings.medium, end = ThemeValues.spacings.medium)
                .testTag("STADIUM_MAP_BUTTON_TEST_TAG"),
            size = ComponentSize.ExtraSmall,
            sizing = Sizing.Fixed,
        )
    }

}
