/*
 * Interface for an option row: names, heading, subtitle, description, details, image, badge,
 * remove control and prices, plus the product-info calls inherited from InitialProductInfoView.
 */
package app.menu.item

import app.basket.DisplayItem

interface ItemOptionsView : InitialProductInfoView, EmojiRatingSize {
    fun setSubtitle(name: String)

    fun setHeading(name: String)

    fun setName(name: String)

    fun setNameWithIconClick(
            name: String,
            onClickIcon: () -> Unit
    )

    /**
     * The override restates a click listener already declared by a parent interface.
     */
    override fun setItemClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit)

    fun setDescription(description: String)

    fun hideDetails()

    fun showDetails()

    fun hideImage()

    fun hideBadge()

    fun showBadge()

    fun hideRemove()

    fun showRemove()

    fun setPrice(price: String)

    fun setOriginalPrice(price: String)
}
