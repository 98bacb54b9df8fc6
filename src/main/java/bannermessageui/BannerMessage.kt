/*
 * Turns a MealRequirement into one string resource and shows it as full-width text with 16 dp
 * padding, under a fixed test tag.
 */
package bannermessageui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.menu.requirement.MealRequirement
import menuresources.MenuStrings

/** The basket's banner: how much more to spend, or that a meal item is required. */
@Composable
fun BannerMessage(bannerMessage: MealRequirement, modifier: Modifier = Modifier) {
    // The when has no else branch: SpendMore formats its value into the string, and RequiredMeal
    // takes no argument.
    val text = when (bannerMessage) {
        is MealRequirement.SpendMore -> stringResource(MenuStrings.basket_mov_spend_more_for_delivery, bannerMessage.value)
        MealRequirement.RequiredMeal -> stringResource(MenuStrings.basket_requires_meal_item)
    }
    // The caller's modifier comes first, so fillMaxWidth and the padding are chained after it.
    Text(text, modifier = modifier.fillMaxWidth().padding(16.dp).testTag("TAG_BASKET_BANNER_MESSAGE"))
}
