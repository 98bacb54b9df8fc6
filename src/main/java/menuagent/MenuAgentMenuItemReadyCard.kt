package menuagent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.menuitemcard.AddItemToOrderButton
import app.menuitemcard.EmojiPriceBadge
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.model.EditableMenuItem
import pricing.calculateTotal
import theme.ThemeValues

/**
 * The item the user finished customising, with its customised price and the button that confirms
 * adding it to the basket of [retailer] (as the first item of the card, index 0).
 */
@Composable
fun menuAgentMenuItemReadyCard(
    item: EditableMenuItem,
    retailer: Retailer,
    onConfirmAddItemToBasket: (Retailer, EditableMenuItem, Int) -> Unit,
) {
    ElevatedCard(colors = CardDefaults.elevatedCardColors(containerColor = ThemeValues.colors.cardContainer)) {
        Column(Modifier.padding(16.dp)) {
            EmojiPriceBadge(item = item, quantity = calculateTotal(item))
            Text(text = item.name, color = ThemeValues.colors.contentDefault, style = ThemeValues.typography.title)
            AddItemToOrderButton { onConfirmAddItemToBasket(retailer, item, 0) }
        }
    }
}
