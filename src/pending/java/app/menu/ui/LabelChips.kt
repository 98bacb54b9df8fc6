/*
 * Draws a label chip: a row on a shaped, coloured background holding a 16 dp icon tinted from the
 * mapped label colours, a small spacer and the label text. Both functions share this layout. The
 * second takes a caller modifier, reads shapes, spacing, colours and type from ThemeValues instead
 * of AppTheme, and uses its own colour default and test tag.
 */
package app.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvalio.menu.ui.widget.LabelColors
import com.renvalio.menu.ui.widget.Labels
import com.renvalio.menu.ui.widget.mapLabelColors
import app.theme.AppTheme
import theme.ThemeValues

@Composable
fun LabelChip(data: Labels.LabelData) {
    // A null result from the colour lookup skips the chip entirely, so callers never get an empty
    // row.
    mapLabelColors(data, LabelColors.Default)?.let {
        Row(
            modifier = Modifier
                .background(it.background, AppTheme.shapes.small)
                .padding(AppTheme.spacings.small.size)
                .testTag("ITEM_PRODUCT_LABELS"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val icon = painterResource(data.icon)
            // The icon is decorative (null content description), so screen readers announce only
            // the text.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = it.icon
            )
            Spacer(Modifier.width(AppTheme.spacings.extraSmall.size))
            // Long labels are cut to one line with an ellipsis, so the chip never grows taller.
            Text(
                text = stringResource(data.text),
                color = AppTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun LabelChipV2(data: Labels.LabelData, modifier: Modifier = Modifier) {
    // Uses the DefaultV2 colours and the ThemeValues theme, whose spacings are passed directly
    // instead of through the .size conversion used above.
    mapLabelColors(data, LabelColors.DefaultV2)?.let {
        Row(
            modifier = modifier
                .background(it.background, ThemeValues.shapes.small)
                .padding(ThemeValues.spacings.small)
                .testTag("DEAL_ITEM_DIARY_TAG"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val icon = painterResource(data.icon)
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = it.icon
            )
            Spacer(Modifier.width(ThemeValues.spacings.extraSmall))
            Text(
                text = stringResource(data.text),
                color = ThemeValues.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeValues.typography.labelSmall
            )
        }
    }
}
