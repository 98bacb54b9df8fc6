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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.menu.CrossSellItem
import com.renvalio.imageprovider.DishImageRequest
import resources2.MenuStrings

/** The basket's recommendations: a titled row of items (a missing or blank title is the default one, as CrossSellKt's), each added to the basket when tapped. */
@Composable
fun CrossSell(items: List<CrossSellItem>, title: String?, onItemAdd: (CrossSellItem) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().testTag("TAG_CROSS_SELL")) {
        Text(title?.takeUnless { it.isBlank() } ?: stringResource(MenuStrings.cross_sell_default_title), modifier = Modifier.padding(16.dp))
        LazyRow {
            items(items, key = { it.itemId }) { item ->
                Text(
                    item.recommendationName,
                    modifier = Modifier.padding(8.dp).then(if (item.canAddToBasket) Modifier.clickable { onItemAdd(item) } else Modifier),
                )
            }
        }
    }
}

/** A brand's recommendations, like [CrossSell]. */
@Composable
fun BrandedCrossSell(
    items: List<CrossSellItem>,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onItemAdd: (CrossSellItem) -> Unit,
    title: String?,
    modifier: Modifier = Modifier,
) = CrossSell(items, title, onItemAdd, modifier.testTag("TAG_BRANDED_CROSS_SELL"))
