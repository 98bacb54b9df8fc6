/*
 * Shows one full-width row with the item's name at the start and a formatted amount at the end,
 * vertically centred, 12dp below what sits above.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.ui.getConfigLocal
import configuration.currencyCode
import formatting.PriceFormatter
import theme.ThemeValues

/** The item's name with its price as customised ([quantity] is that price). */
@Composable
fun EmojiPriceBadge(item: EditableMenuItem, quantity: Double, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the name whatever width the price text leaves, so a long name cannot
        // push the price out of the row.
        Text(text = item.name, modifier = Modifier.weight(1f), style = ThemeValues.typography.headingSmall, color = ThemeValues.colors.contentDefault)
        // The currency code is read from getConfigLocal's current configuration on each
        // composition.
        Text(text = PriceFormatter.format(quantity, getConfigLocal().current.currencyCode()), style = ThemeValues.typography.body, color = ThemeValues.colors.contentDefault)
    }
}
