package com.renvalio.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.basket.DisplayBasketTray
import app.basket.DisplayCategory
import app.basket.DisplayTopUpOverlay

// The category page's composed parts: its sub-category bar, exclusive offer banner and basket trays.

/**
 * The sub-categories of a category page. A shown sub-category is a filter chip, checked when
 * selected; tapping it selects it or lets it go ([onCategorySelected]). One not shown in the menu
 * itself is a plain button that shows its own category ([onCategoryDisplayed]).
 */
@Composable
fun SubCategoriesBar(
    subCategories: List<DisplayCategory>,
    onCategoryDisplayed: (DisplayCategory) -> Unit,
    onCategorySelected: (DisplayCategory, Boolean) -> Unit,
) {
    val resources = LocalContext.current.resources
    LazyRow(
        modifier = Modifier.testTag("TAG_SUB_CATEGORIES_LIST"),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(subCategories, key = { it.id }) { category ->
            val name = category.name.resolve(resources)
            if (category.isVisible) {
                FilterChip(
                    selected = category.isSelected,
                    onClick = { onCategorySelected(category, !category.isSelected) },
                    label = { Text(name) },
                )
            } else {
                OutlinedButton(onClick = { onCategoryDisplayed(category) }) { Text(name) }
            }
        }
    }
}

/** The banner of an offer only Jet+ members get. */
@Composable
fun ExclusiveOfferBanner(offerText: String) {
    Text(
        offerText,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(16.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
    )
}

/** The customer's basket: its title, item count and amount; tapping it views the basket. */
@Composable
fun BasketTray(displayBasketTray: DisplayBasketTray, onViewBasket: () -> Unit) {
    val resources = LocalContext.current.resources
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colorScheme.primary, MaterialTheme.shapes.medium)
            .clickable(onClick = onViewBasket)
            .padding(16.dp)
            .testTag("BasketTrayButton"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(displayBasketTray.numberOfItems.toString(), color = MaterialTheme.colorScheme.onPrimary)
        Text(displayBasketTray.title.resolve(resources), color = MaterialTheme.colorScheme.onPrimary)
        Text(displayBasketTray.amount, color = MaterialTheme.colorScheme.onPrimary)
    }
}

/** The group order's basket: the tray with its status under it. */
@Composable
fun BasketTrayForGroup(displayBasketTray: DisplayBasketTray, onViewBasket: () -> Unit) {
    val resources = LocalContext.current.resources
    Column(Modifier.fillMaxWidth()) {
        BasketTray(displayBasketTray, onViewBasket)
        Text(
            displayBasketTray.statusMessage.resolve(resources),
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        )
    }
}

/** How much more to spend for the offer, over an empty tray; tapping it views the basket. */
@Composable
fun BasketTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay, onViewBasket: () -> Unit) {
    Text(
        displayTopUpOverlay.message,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onViewBasket)
            .background(MaterialTheme.colorScheme.tertiaryContainer)
            .padding(16.dp),
        color = MaterialTheme.colorScheme.onTertiaryContainer,
    )
}
