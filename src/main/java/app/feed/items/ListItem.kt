/*
 * Defines the closed set of row types a feed list can hold, each of which compares itself with
 * another ListItem. isSameKind checks only that the other item has the same subtype, while
 * isSameItem also checks its data. Most rows do that by equality of the one wrapped value.
 * ShowcaseContainer instead compares selected carousel fields and returns a basket-quantity
 * payload when totals differ. Every other row keeps the default null payload.
 */
package app.feed.items

import android.content.Intent
import app.basket.DisplayCategory
import app.basket.DisplayColophon
import app.basket.DisplayMenu
import app.basket.ImageSource
import app.basket.MenuItem2 as MenuItem
import app.basket.ShowcaseCarousel
import app.basket.ShowcaseType

sealed class ListItem: ItemComparator {

    data class Header(
        val intent: Intent,
        val displayMenu: DisplayMenu?
    ): ListItem() {
        /**
         * Only displayMenu is compared, so two Headers with different intents still count as the
         * same item.
         */
        override fun isSameItem(item: ListItem) = item is Header && displayMenu == item.displayMenu
        override fun isSameKind(item: ListItem) = item is Header
    }

    data class PharmacyLicenseCard(
        val displayPharmacyCards: List<ImageSource>
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is PharmacyLicenseCard && displayPharmacyCards == item.displayPharmacyCards
        override fun isSameKind(item: ListItem) = item is PharmacyLicenseCard
    }

    data class CalorieIntakeMessage(
        val displayMenu: DisplayMenu? = null
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is CalorieIntakeMessage && displayMenu == item.displayMenu
        override fun isSameKind(item: ListItem) = item is CalorieIntakeMessage
    }

    data class ShowcaseContainer(
        val carousel: ShowcaseCarousel,
    ): ListItem() {
        /**
         * The size check must come first because zip stops at the shorter list, so without it an
         * extra trailing item would go unnoticed. Fields of the carousel items other than these
         * three are not compared.
         */
        override fun isSameItem(item: ListItem) =
            item is ShowcaseContainer &&
            carousel.id == item.carousel.id &&
            (carousel.title == item.carousel.title) &&
            carousel.items.size == item.carousel.items.size &&
            carousel.items.zip(item.carousel.items).all {
                it.first.defaultVariationId == it.second.defaultVariationId &&
                it.first.basketQuantity == it.second.basketQuantity &&
                it.first.quantityRestrictionState == it.second.quantityRestrictionState
            }
        override fun isSameKind(item: ListItem) = item is ShowcaseContainer
        /**
         * The cast assumes the caller passes another ShowcaseContainer, for example one already
         * matched by isSameKind; any other subtype throws. Only summed quantities are compared.
         * Totals 3 and 4 give a BasketQuantityChange built from the other item's carousel.
         * Per-item quantities 2,1 and 1,2 both sum to 3 and give null.
         */
        override fun getChangePayload(item: ListItem): Any? {
            return if (carousel.items.sumOf { it.basketQuantity } != (item as ShowcaseContainer).carousel.items.sumOf { it.basketQuantity }) {
                BasketQuantityChange(item.carousel, ShowcaseType.SHOWCASE)
            } else {
                null
            }
        }
    }

    data class Category(
        val displayCategory: DisplayCategory
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is Category && displayCategory == item.displayCategory
        override fun isSameKind(item: ListItem) = item is Category
    }

    data class ColophonSection(
        val displayColophon: DisplayColophon
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is ColophonSection && displayColophon == item.displayColophon
        override fun isSameKind(item: ListItem) = item is ColophonSection
    }

    data class BasketItem(
        val basketItem: MenuItem.BasketItem
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is BasketItem && basketItem == item.basketItem
        override fun isSameKind(item: ListItem) = item is BasketItem
    }

    data class RestaurantItem(
        val restaurantItem: MenuItem.ShowcaseItem.RestaurantItem
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is RestaurantItem && restaurantItem == item.restaurantItem
        override fun isSameKind(item: ListItem) = item is RestaurantItem
    }

    data class ImageCategory(
        val displayCategory: DisplayCategory
    ): ListItem() {
        override fun isSameItem(item: ListItem) = item is ImageCategory && displayCategory == item.displayCategory
        override fun isSameKind(item: ListItem) = item is ImageCategory
    }

    /**
     * Any Spacer matches any Spacer, so two spacers in a list cannot be told apart by these
     * checks.
     */
    object Spacer: ListItem() {
        override fun isSameItem(item: ListItem) = item is Spacer
        override fun isSameKind(item: ListItem) = item is Spacer
    }

    /**
     * Like Spacer, every Shimmer counts as the same item as every other Shimmer.
     */
    data object Shimmer: ListItem() {
        override fun isSameItem(item: ListItem) = item is Shimmer
        override fun isSameKind(item: ListItem) = item is Shimmer
    }
}
