/*
 * Declares the display operations for one menu item card; MenuItemPresenter drives it, pairing
 * show and hide calls so that every part of the card is set on each bind. The presenter also
 * decides between alternatives such as showName and showNameWithIcon.
 */
package app.menu.header

import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.widget.Labels
import iconography.IconographyFormatFactory
import text.LocalizedText

interface MenuItemCardView {
    fun showName(name: String)
    fun showPriceDescription(description: LocalizedText)
    fun showNameWithIcon(name: String, iconFactory: IconographyFormatFactory)
    fun showCategory(category: String)
    fun showDescription(description: String)
    fun showProductInfo(initialProductInfo: String)
    fun showLabel(label: Labels.Predefined, iconFactory: IconographyFormatFactory)
    fun setPrice(price: String)
    fun showPriceBeforeDiscount(price: String)
    /**
     * The presenter calls this when the dish image aspect-ratio configuration returns true, and
     * calls showCachedImageUrl when it returns false, both with a Cloudinaryv2 image URL.
     */
    fun showCachedImage(urlTemplate: String, imageLoader: ImageLoader)
    fun showCachedImageUrl(urlTemplate: String, imageLoader: ImageLoader)
    /**
     * Receives the URL of a Cloudinary-source image from the presenter.
     */
    fun showImage(dishId: String, imageLoader: ImageLoader)
    fun showQuantity(quantity: Int)
    fun showAddToBasket()
    fun showOfflineState()
    fun showOnlineState()
    fun hideQuantity()
    fun setClickListener(clickListener: () -> Unit)
    fun setAddToBasketClickListener(clickListener: () -> Unit)
    fun setQuickAddClickListener(addToBasketListener: () -> Unit)
    fun hideDescription()
    fun hideCategory()
    fun hidePriceDiscount()
    fun hideImage()
    fun hideImageOrPlaceholder()
    fun hideOfferMessage()
    /**
     * Called with the mapped offer text only when it is non-empty and is not being shown as an
     * exclusive offer title.
     */
    fun showOfferText(text: String?)
    fun showOfferMessage()
    fun showOfferTitle(offerTitle: String?)
    fun hideOfferBadge()
    fun hideProductInfo()
    fun showDivider()
    fun showLastItemDivider()
    fun hideDivider()
}
