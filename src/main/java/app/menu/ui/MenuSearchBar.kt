/*
 * Draws a rounded, tappable pill inside the app's bottom-sheet container, showing a search icon
 * next to hint text. It takes no text input. A tap anywhere on the pill only calls onClick, so the
 * caller decides what follows.
 */
package app.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import bottomsheet.AppBottomSheet
import iconography.R.drawable as IconographyDrawables
import resources2.MenuStrings
import theme.AppSpacing
import app.theme.AppTheme

@Composable
public fun MenuSearchBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied to the inner row, not to the sheet, so size or test changes
    // affect only the pill.
    AppBottomSheet {
        // The order of the modifiers matters. Padding comes before clip, so it forms an outer
        // margin around the pill. Clip comes before background and clickable, so both the fill and
        // the press ripple follow the rounded shape, and the touch area leaves out that margin.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = AppSpacing.small.value, horizontal = AppSpacing.medium.value)
                .clip(RoundedCornerShape(AppSpacing.large.value))
                .background(AppTheme.colors.backgroundSubtle)
                .clickable { onClick() }
                .testTag("MenuSearchBar"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon's content description and the visible text use the same hint string.
            Icon(
                painter = painterResource(IconographyDrawables.iconography_jet_search_active),
                contentDescription = stringResource(MenuStrings.search_view_hint),
                modifier = Modifier.padding(AppSpacing.small.value),
                tint = AppTheme.colors.iconDefault,
            )
            Text(
                text = stringResource(MenuStrings.search_view_hint),
                modifier = Modifier.padding(vertical = AppSpacing.small.value),
                color = AppTheme.colors.textSecondary,
            )
        }
    }
}
