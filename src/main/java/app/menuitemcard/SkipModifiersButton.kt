/*
 * Draws a full-width, medium-sized primary button labelled with the
 * assistant_chat_basket_no_thanks string resource, which calls onClick when tapped. It matches
 * SelectMealPartChoiceButton in style and padding and differs only in its label and in passing
 * Sizing.Fluid.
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
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues

@Composable
fun SkipModifiersButton(
    onClick: () -> Unit
) {
    // The label is resolved from resources during composition, so it follows the current
    // configuration's locale.
    val text = stringResource(R.string.assistant_chat_basket_no_thanks)
    pieButtonWithLabel(
        label = text,
        onClick = onClick,
        style = ButtonStyle2.Primary,
        modifier = Modifier
            .padding(top = ThemeValues.spacings.medium)
            .padding(horizontal = ThemeValues.spacings.medium)
            .fillMaxWidth(),
        size = ComponentSize2.Medium,
        sizing = Sizing.Fluid
    )
}
