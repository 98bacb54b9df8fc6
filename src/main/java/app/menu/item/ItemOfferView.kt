/*
 * Declares everything ItemOfferBinder drives for one item header, covering image, name, prices,
 * description, offer banner and footnote, labels, alcohol rows and option badges. Most calls come
 * in show/hide or set/clear pairs, and the binder picks one side of each pair on every bind.
 */
package app.menu.item

import com.renvalio.menu.ui.widget.Labels
import iconography.IconographyFormatFactory
import text.LocalizedText

interface ItemOfferView : EmojiRatingSize {

    fun showImage(urlTemplate: String)
    fun showBackgroundImage(urlTemplate: String)

    fun showPlaceholderImage()

    fun setInitialProductInfo(initialProductInfo: String)
    fun showAlcoholWarning(initiatorName: String?)
    fun hideAlcoholWarning()

    fun setName(name: String)

    fun setPriceDescription(description: LocalizedText)

    fun setPrice(price: String)

    fun hideDiscountPrice()

    fun setBasePrice(
        basePrice: String
    )

    fun setDescription(description: String)

    /**
     * When contentDescription is omitted it defaults to the visible text; ItemOfferBinder omits it
     * only for the flag-based banners.
     */
    fun showOffer(
        offerText: String,
        contentDescription: String = offerText
    )

    fun hideBogof()

    fun navigateToDish(dishSeoName: String, restaurantId: String)

    fun showContainsAlcohol()

    fun hideContainsAlcohol()

    fun addLabel(type: Labels.Label, iconFactory: IconographyFormatFactory)

    fun hideDescription()

    fun showOptionalBadge()

    fun hideOptionalBadge()

    fun showRestrictionLabel()

    fun hideRestrictionLabel()
    fun showOfferFootnote(text: String)

    fun clearOfferFootnote()
}
