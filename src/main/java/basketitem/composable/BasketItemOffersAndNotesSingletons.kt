/*
 * Holds one shared composable lambda that draws the age-restricted icon, tinted with the theme's
 * restricted colour.
 */
package basketitem.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object BasketItemOffersAndNotesSingletons {
    /**
     * The String argument is ignored. Keeping the lambda in an object gives callers the same
     * instance every time.
     */
    val offersAndNotesLambda: @Composable (String) -> Unit =
        {
            Icon(
                modifier = Modifier.size(32.dp).testTag("TAG_BASKET_ITEM_AGE_RESTRICTED_ICON"),
                painter = painterResource(id = icon.DrawableResources.ic_pie_agelimit_over_18_filled),
                contentDescription = "",
                tint = AppTheme.colors.restrictedIcon,
            )
        }
}
