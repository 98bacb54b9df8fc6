/*
 * Draws a full-width rounded row with a calendar icon, the lead-time text and, when the model asks
 * for it, a small ghost "More Info" button. Colours, shapes, spacings and typography all come from
 * ThemeValues. The text is passed through FeeTextResolver before it is shown. The composable keeps
 * no state, and clicks go straight to the model's callback.
 */
package app.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.ofResource
import com.privomex.pie2.components.pieButtonWithLabel
import text.FeeTextResolver
import theme.ThemeValues
import typography.ThemedText

@Composable
fun leadTimesInfo(
    uiModel: io.LeadTimesInfo,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the shaded shape also covers the inner spacing. The end
    // padding is smaller than the start padding.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minWidth = 40.dp)
                .background(ThemeValues.colors.background, ThemeValues.shapes.medium)
                .padding(start = ThemeValues.spacings.medium, end = ThemeValues.spacings.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val painter = ofResource(PieDrawableIds.ic_pie_calendar_calendar)
        // The null content description marks the icon as decorative, and the text beside it
        // carries the meaning.
        Icon(
            icon =
                PieIcon.TintedIcon(
                    painter = painter,
                    contentDescription = null,
                    tint = ThemeValues.colors.textPrimary,
                ),
            modifier = Modifier.size(21.dp),
        )
        // weight(1f) gives the text the remaining width, which pushes the optional button to the
        // end of the row.
        ThemedText(
            text = FeeTextResolver.resolve(uiModel.text),
            modifier =
                Modifier
                    .padding(start = ThemeValues.spacings.medium)
                    .weight(1f),
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.body,
        )
        // Without showMoreInfo no button is drawn, and onMoreInfoClick is never attached.
        if (uiModel.showMoreInfo) {
            pieButtonWithLabel(
                label = "More Info",
                onClick = uiModel.onMoreInfoClick,
                style = ButtonStyle2.Ghost,
                size = ComponentSize2.ExtraSmall,
                sizing = Sizing.Fixed,
            )
        }
    }
}
