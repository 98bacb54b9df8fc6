/*
 * View contract for one menu product row: it receives name, description, price, quantity, image
 * and offer content to display. It toggles loading, unavailable and placeholder states and takes
 * click and add-to-basket callbacks.
 */
package app.menu.header

interface ProductItemView {

    fun showName(name: String)

    fun showDescription(description: String)

    fun hideDescription()

    fun showInitialProductInfo(initialProductInfo: String)

    /**
     * The offer message here is nullable, while showOfferMessage takes a non-null one and pairs
     * with hideOfferMessage.
     */
    fun showOfferBadge(offerMessage: String?)

    fun showAddButton()

    fun hideAddButton()

    fun setAddToBasketListener(addToBasketListener: () -> Unit)

    fun setItemClickListener(clickListener: () -> Unit)

    fun setProductClickListener(productItemClickListener: () -> Unit)

    fun setPrice(price: String)

    fun setName(name: String)

    fun showPriceText(price: String)

    fun showQuantity(quantity: Int)

    fun hideQuantity()

    fun showLoading()

    fun hideLoading()

    fun hideImage()

    fun showImage()

    fun showUrlTemplate(urlTemplate: String)

    fun showEnergyUrlTemplate(urlTemplate: String)

    fun showUnavailable()

    fun hideUnavailable()

    fun showPlaceholder()

    fun hidePlaceholder()

    fun showDishId(dishId: String)

    fun showOfferMessage(offerMessage: String)

    fun hideOfferMessage()
}
