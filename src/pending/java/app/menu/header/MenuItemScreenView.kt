/*
 * Declares the display operations for a menu item screen: name, category, product info, price and
 * discount, image or placeholder, quantity, offer info, offline or unavailable states, loading,
 * and navigation to dish details.
 */
package app.menu.header

import app.basket.MenuItem.Product.MenuShowcaseItem
import productcontent.ItemProductContent

interface MenuItemScreenView {
    fun hideQuantity()
    fun hideOfferInfo()
    /**
     * Unlike MenuItemCardView, this receives the item, the position and the callback together
     * rather than a prepared no-argument lambda.
     */
    fun setQuickAddClickListener(
        item: MenuShowcaseItem,
        position: Int,
        clickListener: (MenuShowcaseItem, Int) -> Unit,
    )

    fun setAddToBasketListener(addToBasketListener: () -> Unit)
    fun setAddToBasketClickListener(clickListener: () -> Unit)
    fun showCategory(name: String)
    fun showName(name: String)
    fun showProductInfo(initialProductInfo: String)
    fun setPrice(price: String)
    fun showOfferInfo(offerInfo: ItemProductContent.OfferState)
    fun hidePriceDiscount()
    fun showPriceBeforeDiscount(priceBeforeDiscount: String)
    fun showImageUrl(urlTemplate: String)
    fun showCachedImageUrl(urlTemplate: String)
    fun showQuantity(quantity: Int)
    fun showOfflineState()
    fun showUnavailable()
    fun openDishDetails(dishSeoName: String, restaurantId: String)
    fun showLoading()
    fun hideLoading()
    fun showPlaceholder()
    fun hideOfferBadge()
    fun hideProductInfo()

    fun showDivider()
}
