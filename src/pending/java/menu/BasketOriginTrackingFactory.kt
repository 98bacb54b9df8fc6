/*
 * Derives basket analytics values from origin-tracking objects: an item id, the quantity to report
 * after a basket change, and the tracking created when a showcase item is used.
 */
package menu

import app.basket.MenuItem2
import app.basket.ShowcaseType
import basket.BasketChanges
import basket.BasketChanges.Added
import basket.BasketChanges.Removed
import menu.analytics.BasketActionOriginTracking
import menu.analytics.BasketActionOriginTracking.ItemSelectorItem
import menu.analytics.BasketActionOriginTracking.ItemTracking
import menu.analytics.BasketActionOriginTracking.MenuItemTracking
import menu.analytics.BasketActionOriginTracking.OfferTracking
import menu.analytics.BasketActionOriginTracking.ProductDetailsItem
import menu.analytics.BasketActionOriginTracking.ShowcaseItemTracking

/**
 * Six subtypes expose an id; any other subtype yields null.
 */
fun getItemIdFromTracking(basketActionOriginTracking: BasketActionOriginTracking): Int? {
    return when (basketActionOriginTracking) {
        is ItemTracking -> basketActionOriginTracking.id
        is OfferTracking -> basketActionOriginTracking.id
        is ShowcaseItemTracking -> basketActionOriginTracking.id
        is MenuItemTracking -> basketActionOriginTracking.id
        is ProductDetailsItem -> basketActionOriginTracking.id
        is ItemSelectorItem -> basketActionOriginTracking.id
        else -> null
    }
}

fun getUpdatedQuantity(
    basketChange: BasketChanges,
    basketActionOriginTracking: BasketActionOriginTracking
): Int {
    // For selector, menu and showcase origins the change amount is added to the change's quantity,
    // e.g. quantity 2 with a change of 1 reports 3; other origins report the quantity as is.
    return when (basketActionOriginTracking) {
        is ItemSelectorItem,
        is MenuItemTracking,
        is ShowcaseItemTracking -> basketChange.quantity + getChangeQuantity(basketChange)

        else -> basketChange.quantity
    }
}

private fun getChangeQuantity(basketChange: BasketChanges): Int {
    // This when has no else, so a new BasketChanges subtype must be handled here before the code
    // compiles.
    return when (basketChange) {
        is Added -> basketChange.change.quantity
        is Removed -> basketChange.change.quantity
    }
}

fun createOriginTracking(
    item: MenuItem2.ShowcaseItem,
    index: Int,
    menuOriginTracking: ShowcaseType
): BasketActionOriginTracking {
    // Menu showcase items become showcase tracking, with dish type, only for the SHOWCASE source
    // and menu tracking otherwise; any other item becomes selector tracking that keeps the source.
    // The index is stored as position.
    return when (item) {
        is MenuItem2.ShowcaseItem.MenuShowcaseItem -> {
            if (menuOriginTracking == ShowcaseType.SHOWCASE) {
                ShowcaseItemTracking(
                    dishType = item.dishType,
                    isComplex = item.isComplex,
                    position = index,
                )
            } else {
                MenuItemTracking(
                    isComplex = item.isComplex,
                    position = index,
                )
            }
        }

        else -> ItemSelectorItem(
            isComplex = item.isComplex,
            position = index,
            source = menuOriginTracking,
        )
    }
}
