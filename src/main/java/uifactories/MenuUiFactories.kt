package uifactories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.basket.DisplayCategory

/** A category's row: its name and description, above its items or, when it opens, as the category itself. */
class ItemCategoryUiFactory {
    fun bind(view: ComposeView, category: DisplayCategory, onClick: (() -> Unit)?) {
        val name = category.name.resolve(view.resources)
        view.setContent {
            Column(
                Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text(name, style = MaterialTheme.typography.titleMedium)
                if (category.description.isNotEmpty()) Text(category.description)
            }
        }
    }
}

/** The in-basket look of the landing page's item cards; the cards show the item alone for now. */
class ProductInBasketUiFactory
