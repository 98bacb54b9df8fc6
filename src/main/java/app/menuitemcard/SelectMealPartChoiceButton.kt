/*
 * Draws a full-width, medium-sized primary button labelled with the assistant_chat_basket_send
 * string resource, which calls onClick when tapped; MealPartGroupWithItems uses it to confirm the
 * locally picked meal part choice.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues

@Composable
fun SelectMealPartChoiceButton(
    onClick: () -> Unit
) {
    val text = stringResource(R.string.assistant_chat_basket_send)
    pieButtonWithLabel(
        label = text,
        onClick = onClick,
        style = ButtonStyle2.Primary,
        modifier = Modifier
            .padding(top = ThemeValues.spacings.medium)
            .padding(horizontal = ThemeValues.spacings.medium)
            .fillMaxWidth(),
        size = ComponentSize2.Medium
    )
}
