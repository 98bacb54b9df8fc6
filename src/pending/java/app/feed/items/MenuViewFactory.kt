/*
 * Turns a display menu into the flat list of ListItem rows the menu screen shows. A header always
 * comes first. If the menu is still a placeholder, one shimmer row follows. Otherwise each
 * category adds a heading plus either its showcase carousel or its dish rows, and optional footer
 * rows are appended in a fixed order.
 */
package app.feed.items

import android.content.Intent
import app.basket.Basketable
import app.basket.DisplayCategory
import app.basket.DisplayMenu
import app.basket.MenuItem2
import app.menu2.PharmacyCardFeature
import com.renvalio.experiment.fullstack.ColophonFeature
import variation.AvailabilityStatus

internal fun buildMenuViews(
    displayMenu: DisplayMenu,
    intent: Intent,
    hasFooterCategory: Boolean,
    colophonFeature: ColophonFeature,
    enablePharmacyCardFeature: PharmacyCardFeature,
): List<ListItem> {
    val menuViews = mutableListOf<ListItem>().apply {
        add(ListItem.Header(intent, displayMenu))
    }
    // Placeholder menus get only the header and the shimmer row; categories and footer rows are
    // skipped.
    if (displayMenu.isDisplayPlaceHolders) {
        menuViews.add(ListItem.Shimmer)
    } else {
        addViewsForMenu(
            displayMenu,
            hasFooterCategory,
            colophonFeature,
            menuViews,
            enablePharmacyCardFeature,
        )
    }
    return menuViews
}

private fun addViewsForMenu(
    displayMenu: DisplayMenu,
    hasFooterCategory: Boolean,
    colophonFeature: ColophonFeature,
    views: MutableList<ListItem>,
    enablePharmacyCardFeature: PharmacyCardFeature,
) {
    views.addAll(
        displayMenu.displayCategories.flatMap { category ->
            buildCategoryViews(category, displayMenu)
        }
    )

    // Footer rows come in this order: calorie message, spacer, colophon, pharmacy cards. Each is
    // added only when its own condition holds.
    if (displayMenu.caloriesAndServings.availabilityStatus != AvailabilityStatus.NONE) {
        views.add(ListItem.CalorieIntakeMessage(displayMenu))
    }
    if (hasFooterCategory) {
        views.add(ListItem.Spacer)
    }

    // The colophon needs both the feature flag and a non-null value. Otherwise takeIf yields null
    // and the add is skipped.
    displayMenu.displayColophon.takeIf {
        colophonFeature.isFeatureEnabled() && it != null
    }?.let {
        views.add(ListItem.ColophonSection(it))
    }

    // The pharmacy cards are added as a single row that holds the whole list.
    displayMenu.displayPharmacyCards.takeIf {
        it.isNotEmpty() && enablePharmacyCardFeature.isFeatureEnabled()
    }?.let { pharmacyCards -> views.add(ListItem.PharmacyLicenseCard(pharmacyCards)) }
}

private fun buildCategoryViews(
    category: DisplayCategory,
    displayMenu: DisplayMenu
) = buildList {
    // Grid mode swaps the plain category heading for an image heading.
    if (displayMenu.isCategoryGrid) {
        add(ListItem.ImageCategory(category))
    } else {
        add(ListItem.Category(category))
    }

    // Only the first carousel whose category id matches is used. When one exists, the category's
    // dish rows are not listed.
    val carousel =
        displayMenu.showcaseCarousels.firstOrNull { it.categoryId == category.id }

    if (carousel != null) {
        add(ListItem.ShowcaseContainer(carousel))
    } else {
        // Each item id is looked up in the items map. A missing id yields nothing, and entries
        // that are not Basketable are dropped. For example, ids [a, b] where b is absent give rows
        // for a's entries only.
        category.itemIds.flatMap { dishId ->
            displayMenu.items[dishId].orEmpty().filterIsInstance<Basketable>()
        }.mapDishViews().forEach(::add)
    }
}

/**
 * The when has no else branch, so these two cases must cover every Basketable; a new subtype would
 * have to be added here.
 */
private fun List<Basketable>.mapDishViews(): List<ListItem> = map { product ->
    when (product) {
        is MenuItem2.BasketItem -> ListItem.BasketItem(product)
        is MenuItem2.ShowcaseItem.RestaurantItem -> ListItem.RestaurantItem(product)
    }
}
