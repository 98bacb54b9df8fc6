package adapter

import android.content.Intent
import app.basket.DisplayCategory
import app.basket.DisplayColophon
import app.basket.DisplayMenu
import app.basket.ImageSource
import com.renvalio.experiment.fullstack.ColophonFeature
import displaymodels.DisplayItem
import pharmacy.MenuEnablePharmacyCardFeature

/** A row of the menu's landing page list. */
sealed class LandingPageItem {
    /** The restaurant's header: its name, cuisines, rating and service. */
    data class Header(val displayMenu: DisplayMenu) : LandingPageItem()

    /** A dish carousel (the server's recommended dishes), below the header. */
    data class ShowcaseContainer(val carousel: app.basket.ShowcaseCarousel) : LandingPageItem()

    /** A category's title above its items; in the category list and grid, the category itself. */
    data class CategoryHeader(val category: DisplayCategory) : LandingPageItem()

    /** One of a category's items. */
    data class ProductItem(val product: DisplayItem.Product.Standard) : LandingPageItem()

    /** The restaurant's colophon, below the menu. */
    data class Colophon(val colophon: DisplayColophon) : LandingPageItem()

    /** A certified pharmacy's licence cards. */
    data class PharmacyCards(val cards: List<ImageSource>) : LandingPageItem()

    /** The footer that opens the restaurant's alcohol licence. */
    data class FooterCategory(val alcoholLicenseId: String) : LandingPageItem()
}

/**
 * The landing page's rows for a menu: the header, its dish carousels that have dishes, then each category's title followed by its
 * items in menu order, then the colophon (when its feature is on), the pharmacy's cards (when its
 * feature is on) and the alcohol licence footer. The launching intent is kept by the caller for
 * the actions it asks for; the rows come from the menu alone.
 */
fun buildLandingPageItems(
    displayMenu: DisplayMenu,
    intent: Intent?,
    hasFooterCategory: Boolean,
    colophonFeature: ColophonFeature,
    menuEnablePharmacyCardFeature: MenuEnablePharmacyCardFeature,
): List<LandingPageItem> = buildList {
    add(LandingPageItem.Header(displayMenu))
    displayMenu.showcaseCarousels.filter { it.items.isNotEmpty() }.forEach { add(LandingPageItem.ShowcaseContainer(it)) }
    displayMenu.categories.filter { it.isVisible }.forEach { category ->
        add(LandingPageItem.CategoryHeader(category))
        category.itemIds.forEach { itemId ->
            displayMenu.items[itemId].orEmpty().forEach { item ->
                add(LandingPageItem.ProductItem(DisplayItem.Product.Standard(item)))
            }
        }
    }
    displayMenu.displayColophon?.takeIf { colophonFeature.isFeatureEnabled() }?.let { add(LandingPageItem.Colophon(it)) }
    if (displayMenu.isCertifiedPharmacy && displayMenu.displayPharmacyCards.isNotEmpty() && menuEnablePharmacyCardFeature.isFeatureEnabled()) {
        add(LandingPageItem.PharmacyCards(displayMenu.displayPharmacyCards))
    }
    if (hasFooterCategory) add(LandingPageItem.FooterCategory(displayMenu.alcoholLicenseId))
}
