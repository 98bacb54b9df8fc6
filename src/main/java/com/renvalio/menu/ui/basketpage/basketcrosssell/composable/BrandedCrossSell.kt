/*
 * Shows a brand's recommendations as a full-width column: a title, then a horizontal lazy row of
 * item names. The title comes from getCrossSellTitle, so a null or blank title shows the default
 * string. Tapping an item hands it to onItemAdd, but only items whose canAddToBasket is true get a
 * click handler.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.menu.CrossSellItem
import com.renvalio.imageprovider.DishImageRequest

/** A brand's recommendations: a titled row of items (a missing or blank title is the default one, as [CrossSell]'s), each added to the basket when tapped. */
@Composable
fun BrandedCrossSell(
    items: List<CrossSellItem>,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onItemAdd: (CrossSellItem) -> Unit,
    title: String?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then the full width and the test tag, so UI tests can
    // find this column by its tag.
    Column(modifier = modifier.fillMaxWidth().testTag("TAG_BRANDED_CROSS_SELL")) {
        Text(getCrossSellTitle(title), modifier = Modifier.padding(16.dp))
        // Items that cannot be added get a plain Modifier, so tapping them does nothing.
        LazyRow {
            // Keying by itemId keeps each item's slot stable when the list changes. Two items with
            // the same itemId make the lazy row throw.
            items(items, key = { it.itemId }) { item ->
                Text(
                    item.recommendationName,
                    modifier = Modifier.padding(8.dp).then(if (item.canAddToBasket) Modifier.clickable { onItemAdd(item) } else Modifier),
                )
            }
        }
    }
}
