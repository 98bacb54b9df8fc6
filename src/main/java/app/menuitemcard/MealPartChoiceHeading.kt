/*
 * Draws the title row for one meal-part choice. The choice's name sits on the left and, only when
 * isRequired is true, a required label sits on the right, both in the medium title style.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.sdk.SDKResource
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import theme.ThemeValues

@Composable
fun MealPartChoiceHeading(mealPartChoice: EditableMealPartChoice, modifier: Modifier = Modifier, isRequired: Boolean = false) {
    // The fixed 16dp top padding is chained after the caller's modifier, so it adds to any padding
    // passed in.
    Row(
        modifier = modifier.padding(top = 16.dp),
    ) {
        // Weight 1f gives the name all the space the required label leaves, which pushes that
        // label to the row's end.
        Text(
            text = mealPartChoice.name,
            modifier = Modifier.weight(1f),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.titleMedium,
        )
        if (isRequired) {
            Text(
                text = stringResource(SDKResource.assistant_chat_menu_item_required),
                color = ThemeValues.colors.contentDefault,
                style = ThemeValues.typography.titleMedium,
            )
        }
    }
}
