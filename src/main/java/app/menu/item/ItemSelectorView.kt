/*
 * Contract for a selectable item row covering name, description, prices and discount, image,
 * stock, add and quantity controls, options, deletion and a loading state. It also receives
 * initial product info through InitialProductInfoView.
 */
package app.menu.item

import app.basket.DisplayItem

interface ItemSelectorView : InitialProductInfoView, EmojiRatingSize {

    fun setName(name: String)

    fun setNameWithIconClick(
        name: String,
        onClickIcon: () -> Unit
    )

    override fun setItemClickListener(item : DisplayItem, clickListener: (DisplayItem) -> Unit)

    fun setDescription(description: String)

    fun setPrice(price: String)

    fun hidePrice()

    fun showPlaceholder()

    fun setOriginalPrice(price: String)

    fun showDiscount()

    fun clearDiscount()

    fun hideDiscount()

    fun hideDetails()

    fun showDetails()

    fun setImageUrl(urlTemplate: String)

    fun showImage()

    fun hideImage()

    fun hideOutOfStock()

    fun showAddButton()

    fun hideQuantity()

    fun showQuantity(quantity: Int)

    fun updateQuantity(quantity: Int)

    fun hideRemoveButton()

    fun showRemoveButton()

    /**
     * Unlike the ItemOfferView method with the same name, restaurantId here may be null.
     */
    fun navigateToDish(dishId: String, restaurantId: String?)

    fun setAltImageUrl(urlTemplate: String)

    fun hideOptions()

    fun showDeleteButton(
        item: DisplayItem,
        deleteClickListener: (DisplayItem) -> Unit
    )

    fun showLoading()

    fun hideLoading()
}
