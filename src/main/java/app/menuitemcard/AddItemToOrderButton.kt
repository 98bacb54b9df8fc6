/*
 * Renders the full-width primary button that adds the current item to the order. The tap is not
 * handled here; it goes straight to the caller's onClick.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.sdk.SDKResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues

@Composable
fun AddItemToOrderButton(onClick: () -> Unit) {
    // Top padding uses the theme's medium spacing. Fluid sizing with fillMaxWidth stretches the
    // button across its parent.
    pieButtonWithLabel(
        label = stringResource(SDKResource.assistant_chat_basket_add_to_order),
        onClick = onClick,
        style = ButtonStyle2.Primary,
        modifier = Modifier.padding(top = ThemeValues.spacings.m).fillMaxWidth(),
        size = ComponentSize2.Medium,
        sizing = Sizing.Fluid
    )
}
