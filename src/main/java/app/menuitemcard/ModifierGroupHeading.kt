/*
 * Renders a one-row heading for a modifier group: the group name on the left, and on the right a
 * localized label that says whether the group is required or optional. The caller's modifier is
 * kept, and 16 dp of top padding is added after it.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.R
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import theme.ThemeValues

@Composable
fun ModifierGroupHeading(
    modGroup: EditableMenuItemModifierGroup,
    modifier: Modifier = Modifier,
    ) {
    Row(
        modifier = modifier
            .padding(top = 16.dp)
    ) {
        Text(
            modifier = Modifier.weight(weight = 1f),
            text = modGroup.name,
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.body
        )

        Text(
            text = if (modGroup.isRequired) {
                stringResource(R.string.assistant_chat_menu_item_required)
            } else {
                stringResource(R.string.assistant_chat_menu_item_optional)
            },
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.body
        )
    }
}
