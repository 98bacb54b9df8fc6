package binders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.basket.MenuItem2
import money.MoneyFormatter

/** A menu item as a cell of the product grid: name, price and its add button; a tap opens it. */
class GridProductBinder(private val moneyFormatter: MoneyFormatter) {
    fun bind(view: ComposeView, item: MenuItem2, onClick: () -> Unit, onButtonClick: () -> Unit) {
        val price = moneyFormatter.format(item.price)
        view.setThemedContent {
            Column(Modifier.clickable(onClick = onClick).padding(8.dp)) {
                Text(item.name, fontWeight = FontWeight.Bold)
                Text(price)
                AddButton(item, onButtonClick)
            }
        }
    }
}

/** A menu item as a row of the product list: name, description, price and its add button; a tap opens it. */
class ListProductBinder(private val moneyFormatter: MoneyFormatter) {
    fun bind(view: ComposeView, item: MenuItem2, onClick: () -> Unit, onButtonClick: () -> Unit) {
        val description = (item as? MenuItem2.ShowcaseItem)?.description
        val price = moneyFormatter.format(item.price)
        view.setThemedContent {
            Row(
                Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(item.name, fontWeight = FontWeight.Bold)
                    if (!description.isNullOrEmpty()) Text(description)
                    Text(price)
                }
                AddButton(item, onButtonClick)
            }
        }
    }
}

/** The item's add button, showing how many are in the basket once some are. */
@Composable
private fun AddButton(item: MenuItem2, onButtonClick: () -> Unit) {
    OutlinedButton(onClick = onButtonClick, enabled = !item.isOffline) {
        Text(if (item.basketQuantity > 0) item.basketQuantity.toString() else "+")
    }
}
