/*
 * Draws the heading above a meal part group. The group's name sits on the left, and a "required"
 * string resource sits on the right.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import assistant.R
import theme.ThemeValues

@Composable
internal fun MealPartGroupHeading(
    mealPartGroup: EditableMealPartGroup,
    modifier: Modifier = Modifier
) {
    // The 16dp top padding is added to the caller's modifier, so callers cannot remove it, though
    // they can add to it.
    Row(
        modifier = modifier.padding(top = 16.dp)
    ) {
        // weight(1f) makes the name fill the free width, pushing the required label to the right
        // edge.
        Text(
            text = mealPartGroup.name,
            modifier = Modifier.weight(1f),
            color = ThemeValues.getColors().contentDefault,
            style = ThemeValues.getTypography().bodyText
        )
        // This label is shown for every group passed in; nothing here checks whether the group is
        // actually required.
        Text(
            text = stringResource(R.string.assistant_chat_menu_item_required),
            color = ThemeValues.getColors().contentDefault,
            style = ThemeValues.getTypography().bodyText
        )
    }
}
