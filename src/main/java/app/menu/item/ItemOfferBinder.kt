/*
 * Fills an ItemOfferView with one item header: name, base price, description, offer banner,
 * labels, alcohol rows, image, product info, footnote, option badges and the final price. bind is
 * the only public entry point, and it runs each step once per call. It builds the formatted base
 * price first because both setBasePrice and showPrice reuse it. Banner text and footnote both come
 * from the same Offer through resolveOfferFootnote. As a result, a star on the banner matches the
 * star-prefixed footnote, and the content description is the banner text followed by the footnote.
 */
package app.menu.item

import android.app.Activity
import android.content.res.Configuration
import app.basket.DisplayItem
import app.basket.Offer
import app.menu.DiscountFormatter
import app.menu.header.PriceDiscountFormatter
import app.brand.DishImageAspectRatioConfiguration
import iconography.IconographyFormatFactory
import menuresources.R
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import productinfo.InitialProductInformationFormatter
import text.LocalizedText
import com.renvalio.menu.ui.widget.Labels

@Suppress("TooManyFunctions")
class ItemOfferBinder(
    private val moneyFormatter: MoneyFormatter,
    private val offerMoneyFormatter: DiscountMoneyFormatter,
    private val context: Activity,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val initialProductInfoFormatter: InitialProductInformationFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
    private val moreInfoBinder: EmojiRatingKt,
    private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration
) {

    fun bind(
        data: DisplayItem.ItemHeaderItem,
        view: ItemOfferView,
        moreInfoClickListener: (DisplayItem) -> Unit
    ) {
        view.setName(data.name)

        // A starting price is the formatted amount placed into the from_value template; otherwise
        // it is the formatted amount alone. Either way, showPrice later uses this text as the
        // plain content description.
        val price = if (data.hasFromValue) {
            context.resources.getString(R.string.from_value, moneyFormatter.format(data.price))
        } else {
            moneyFormatter.format(data.price)
        }

        view.setBasePrice(price)

        val description = data.description
        // Both null and empty hide the description, but a whitespace-only string is still shown.
        if (description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.setDescription(description)
        }

        showOffer(data, view)

        // Alcohol is left out of the label list here because it gets its own contains-alcohol row
        // and warning below.
        data.labels.forEach {
            if (it != Labels.Label.Alcohol) {
                view.addLabel(it, iconographyFormatFactory)
            }
        }

        val containsAlcohol = data.labels.contains(Labels.Label.Alcohol)

        if (containsAlcohol) {
            view.showContainsAlcohol()
        } else {
            view.hideContainsAlcohol()
        }

        showAlcoholWarning(view, containsAlcohol, data.initiatorName)

        // In landscape a placeholder is always shown, so the image list and the high-resolution
        // flag are consulted only in portrait.
        if (isLandscape()) {
            view.showPlaceholderImage()
        } else {
            showProductImage(view, data)
        }

        showInitialProductInfo(view, data)

        showOfferFootnote(view, data.offerMessage)

        // Complex items decide the optional badge in showSelectionIndicator; non-complex items
        // hide both the badge and the restriction label.
        if (data.hasSelectionIndicator) {
            showSelectionIndicator(data, view)
        } else if (data.hasRestrictionLabel) {
            view.showOptionalBadge()
            view.showRestrictionLabel()
        } else {
            view.hideOptionalBadge()
            view.hideRestrictionLabel()
        }

        // hasMoreInfo is always true, so the second argument passed here is always false.
        moreInfoBinder.bind(view, !data.hasMoreInfo, data, moreInfoClickListener)

        // Runs last with the same price text built at the start, which becomes the plain content
        // description when there is no discount.
        showPrice(view, data, price)
    }

    /**
     * Checks run in priority order and only the first match is shown: a FreeItem naming its
     * discounted item, any other FreeItem, Bogof, percent discount, value discount, then the
     * boolean flags on data.offer, and otherwise the banner is hidden.
     */
    private fun showOffer(data: DisplayItem.ItemHeaderItem, view: ItemOfferView) {
        // A FreeItem with a blank discountedItemName falls through to the generic FreeItem message
        // below.
        if(data.offerMessage is Offer.FreeItem && data.offerMessage.discountedItemName.isNotBlank()) {
            showTopOfferMessageWithItemName(data.offerMessage, view)
            return
        }
        if (data.offerMessage is Offer.FreeItem) {
            showTopOfferMessage(view, data.offerMessage)

        } else if (data.offerMessage is Offer.Bogof) {
            showBogof(view, data.offerMessage)
        } else if(data.offerMessage is Offer.DiscountOffer.WithPercentOff){
            showItemLevelDiscountPercent(view, data.offerMessage)
        }
        else if(data.offerMessage is Offer.DiscountOffer.WithValueOff){
            showItemLevelDiscountAmount(view, data.offerMessage)
        }
        else if (data.offer.hasBogofOffer) {

            val bogof = context.getString(R.string.bogof)
            view.showOffer(bogof)

        } else if (data.offer.hasBogohpOffer) {

            val bogohp = context.getString(R.string.bogohp)
            view.showOffer(bogohp)

        } else {
            view.hideBogof()
        }
    }

    private fun showProductImage(
        view: ItemOfferView,
        data: DisplayItem.ItemHeaderItem
    ) {
        // When the flag is true, the v2 image goes to showImage; otherwise it is set as a
        // background.
        val isDishImageHighResolutionEnabled = dishImageAspectRatioConfiguration.get()

        // Picks the first image with positive width and height even when it is not first in the
        // list; for example, images sized 0x0 and 400x300 pick the second.
        val bestFitImage = data.images.firstOrNull { it.provider == "Cloudinaryv2" }
        if (bestFitImage != null) {
            if (isDishImageHighResolutionEnabled) {
                view.showImage(bestFitImage.url)
            } else {
                view.showBackgroundImage(bestFitImage.url)
            }

            return
        }

        // Every image that is not v2 is tagged Cloudinary, so this is simply the first image; its
        // url is passed to navigateToDish with the restaurant id.
        val fallbackImage = data.images.firstOrNull { it.provider == "Cloudinary" }
        if (fallbackImage != null) {
            view.navigateToDish(fallbackImage.url, data.restaurantId)
            return
        }

        // Reached only when the image list is empty.
        view.showPlaceholderImage()
    }

    private fun showInitialProductInfo(
        view: ItemOfferView,
        data: DisplayItem.ItemHeaderItem
    ) {
        val initialProductInfo = initialProductInfoFormatter.format(
            data.initialProductInformation,
            data.caloriesAndServings,
            context.resources
        )
        // Unlike CaloriesAndServingsBinder, a blank result leaves the view untouched rather than
        // hiding the field.
        if (initialProductInfo.isNotBlank()) {
            view.setInitialProductInfo(initialProductInfo)
        }
    }

    private fun showOfferFootnote(
        view: ItemOfferView,
        offerMessage: Offer
    ) {
        // The footnote gets a star prefix so it pairs with the star that starIfQualified or
        // suffixStar puts on the banner.
        resolveOfferFootnote(
            offerMessage,
            offerFootnoteExistsAction = { view.showOfferFootnote(prefixStar(it)) },
            noOfferFootnoteAction = { view.clearOfferFootnote() }
        )
    }

    private fun showAlcoholWarning(
        view: ItemOfferView,
        containsAlcohol: Boolean,
        initiatorName: String?
    ) {
        if (containsAlcohol) {
            view.showAlcoholWarning(initiatorName)
        } else {
            view.hideAlcoholWarning()
        }
    }

    private fun showSelectionIndicator(
        data: DisplayItem.ItemHeaderItem,
        view: ItemOfferView
    ) {
        if (data.hasOptionalBadge) {
            view.showOptionalBadge()
        } else {
            view.hideOptionalBadge()
        }
    }

    private fun isLandscape() =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Bogof and both FreeItem methods share one pattern: a star only when qualified, and a content
     * description with the footnote appended.
     */
    private fun showBogof(view: ItemOfferView, offerMessage: Offer.Bogof) {
        val offerText = context.getString(R.string.bogof)
        view.showOffer(
            starIfQualified(offerText, offerMessage.maxRedemptions, offerMessage.onlyAFewVariationsAreQualified),
            resolveOfferText(offerMessage, offerText)
        )
    }

    private fun showTopOfferMessage(
        view: ItemOfferView,
        offerMessage: Offer.FreeItem
    ) {
        val offerText = context.getString(R.string.item_selector_top_offer_message)
        view.showOffer(
            starIfQualified(
                offerText,
                offerMessage.maxRedemptions,
                offerMessage.onlyAFewVariationsAreQualified
            ),
            resolveOfferText(offerMessage, offerText)
        )
    }

    private fun showTopOfferMessageWithItemName(
        offerMessage: Offer.FreeItem,
        view: ItemOfferView
    ): Unit {
        // The discounted item's name is the template's single format argument.
        val offerText = context.getString(
            R.string.item_selector_top_offer_message_with_discounted_item_name,
            offerMessage.discountedItemName

        )

        view.showOffer(
            starIfQualified(
                offerText,
                offerMessage.maxRedemptions,
                offerMessage.onlyAFewVariationsAreQualified
            ),
            resolveOfferText(offerMessage, offerText)
        )
    }

    private fun showItemLevelDiscountPercent(
        view: ItemOfferView,
        offerMessage: Offer.DiscountOffer.WithPercentOff
    ) {
        // Nests two templates: the percentage fills the inner string, and that string then fills
        // the outer item-level discount message.
        val offerText = context.getString(
            R.string.item_selector_top_offer_message_for_item_level_discount,
            context.getString(
                R.string.category_offer_message_for_item_level_discount_percent,
                offerMessage.discountPercentage
            )
        )
        // Discount banners always get a star, because resolveOfferFootnote returns a footnote for
        // every DiscountOffer.
        view.showOffer(
            suffixStar(offerText),
            resolveOfferText(offerMessage, offerText)
        )
    }

    private fun showItemLevelDiscountAmount(
        view: ItemOfferView,
        offerMessage: Offer.DiscountOffer.WithValueOff
    ) {
        // The amount is formatted by the injected DiscountFormatter and then fills the same outer
        // template used for percent discounts.
        val offerText = context.getString(
            R.string.item_selector_top_offer_message_for_item_level_discount,
            formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount)
        )
        view.showOffer(
            suffixStar(offerText),
            resolveOfferText(offerMessage, offerText)
        )
    }

    /**
     * Builds the content description: with a footnote the result is the offer text, a period, a
     * space and the footnote, so "X" with footnote "Y" gives "X. Y"; without a footnote it is the
     * offer text unchanged.
     */
    private fun resolveOfferText(offerMessage: Offer, offerText: String) =
        resolveOfferFootnote(offerMessage,
            offerFootnoteExistsAction = { "$offerText. $it" },
            noOfferFootnoteAction = { offerText }
        )

    /**
     * Adds a star exactly when resolveOfferFootnote has a FreeItem or Bogof footnote, that is, a
     * non-null count or onlyAFewVariationsAreQualified.
     */
    private fun starIfQualified(
        offerText: String,
        maxRedemptions: Int?,
        onlyAFewVariationsAreQualified: Boolean
    ) = if (maxRedemptions != null || onlyAFewVariationsAreQualified) {
        suffixStar(offerText)
    } else {
        offerText
    }

    /**
     * Used for the footnote line, while suffixStar marks the banner text.
     */
    private fun prefixStar(offerText: String): String {
        return context.getString(R.string.item_selector_top_offer_message_star_prefix, offerText)
    }

    private fun suffixStar(offerText: String): String {
        return context.getString(R.string.item_selector_top_offer_message_star_suffix, offerText)
    }

    private fun itemLevelDiscountFootnote(): String {
        return context.getString(
            R.string.item_selector_offer_footnote_for_item_level_discount
        )
    }

    // Passes the footnote text for the offer to offerFootnoteExistsAction, or calls noOfferFootnoteAction when there is none.
    private fun <T> resolveOfferFootnote(offerMessage: Offer,
                                         offerFootnoteExistsAction: (String) -> T,
                                         noOfferFootnoteAction: () -> T
    ): T {
        // Branches are ordered so that the combined max-redemptions plus few-variations cases
        // match before the single-condition cases, which would also match them. For example, a
        // Bogof with maxRedemptions 2 and onlyAFewVariationsAreQualified true gets both lines
        // joined; with the flag false it gets only the max-redemptions line. A DiscountOffer
        // always yields a footnote, while any other Offer type falls to noOfferFootnoteAction.
        return when {
            offerMessage is Offer.FreeItem &&
                    offerMessage.maxRedemptions != null &&
                    offerMessage.onlyAFewVariationsAreQualified ->
                withMaxRedemptionsFootnote(offerFootnoteExistsAction, offerMessage.maxRedemptions!!)

            offerMessage is Offer.Bogof &&
                    offerMessage.maxRedemptions != null &&
                    offerMessage.onlyAFewVariationsAreQualified ->
                withMaxRedemptionsFootnote(offerFootnoteExistsAction, offerMessage.maxRedemptions!!)

            offerMessage is Offer.FreeItem &&
                    offerMessage.maxRedemptions != null ->
                withMaxRedemptionsText(offerFootnoteExistsAction, offerMessage.maxRedemptions!!)

            offerMessage is Offer.Bogof &&
                    offerMessage.maxRedemptions != null ->
                withMaxRedemptionsText(offerFootnoteExistsAction, offerMessage.maxRedemptions!!)

            offerMessage is Offer.FreeItem &&
                    offerMessage.onlyAFewVariationsAreQualified ->
                withOfferFootnoteAddition(offerFootnoteExistsAction)

            offerMessage is Offer.Bogof &&
                    offerMessage.onlyAFewVariationsAreQualified ->
                withOfferFootnoteAddition(offerFootnoteExistsAction)

            // For discounts the few-variations addition is the first line and the item-level
            // footnote the second, the reverse of the order in buildMaxRedemptionsFootnote.
            offerMessage is Offer.DiscountOffer &&
                    offerMessage.onlyAFewVariationsAreQualified ->
                offerFootnoteExistsAction(joinFootnoteLines(
                    getOfferFootnoteAddition(),
                    itemLevelDiscountFootnote()
                ))

            offerMessage is Offer.DiscountOffer ->
                offerFootnoteExistsAction(itemLevelDiscountFootnote())

            else ->
                noOfferFootnoteAction()
        }
    }


    /**
     * Puts the max-redemptions line first and the few-variations addition second, joined through
     * the two-argument template.
     */
    private fun buildMaxRedemptionsFootnote(maxRedemptions: Int): String {
        val offerAddition = getOfferFootnoteAddition()
        val maxRedemptionsText = maxRedemptionsText(maxRedemptions)

        return joinFootnoteLines(maxRedemptionsText, offerAddition)
    }

    private fun joinFootnoteLines(firstLine: String, secondLine: String) =
        context.getString(
            R.string.item_selector_offer_footnote_addition_template,
            firstLine,
            secondLine
        )

    /**
     * getQuantityString chooses the plural form from the count and also formats the count into it,
     * so counts of 1 and 3 can produce different wording.
     */
    private fun formatMaxRedemptions(maxRedemptions: Int) = context.resources
        .getQuantityString(
            R.plurals.item_selector_max_redemptions,
            maxRedemptions,
            maxRedemptions
        )

    private fun <T> withOfferFootnoteAddition(offerFootnoteExistsAction: (String) -> T): T {
        val footnoteText = getOfferFootnoteAddition()
        return offerFootnoteExistsAction(footnoteText)
    }

    private fun getOfferFootnoteAddition(): String =
        context.getString(R.string.item_selector_offer_footnote_addition)

    private fun <T> withMaxRedemptionsText(offerFootnoteExistsAction: (String) -> T,
                                          maxRedemptions: Int): T {
        val maxRedemptionsText = maxRedemptionsText(maxRedemptions)
        return offerFootnoteExistsAction(maxRedemptionsText)
    }

    private fun maxRedemptionsText(maxRedemptions: Int): String {
        return context.getString(
            R.string.item_selector_max_redemptions_template,
            formatMaxRedemptions(maxRedemptions)
        )
    }

    private fun <T> withMaxRedemptionsFootnote(offerFootnoteExistsAction: (String) -> T,
                                               maxRedemptions: Int): T {
        val footnoteText = buildMaxRedemptionsFootnote(maxRedemptions)
        return offerFootnoteExistsAction(footnoteText)
    }

    private fun showPrice(
        view: ItemOfferView,
        data: DisplayItem.ItemHeaderItem,
        price: String
    ) {
        // data.discount is non-null only when priceBeforeDiscount exceeds price: price 8.0 with
        // 10.0 before gives 10.0, while an equal, lower or null value gives null. That value is
        // formatted with the discount formatter and set as the price. The content description is
        // built from both formatted strings and both raw numbers.
        if (data.discount != null) {
            val discount = offerMoneyFormatter.format(data.discount!!)
            val discountContentDescription = resolveContentDescriptionForPrices.formatDiscountPrice(
                discount,
                price,
                data.discount!!,
                data.price
            )
            view.setPrice(discount)
            view.setPriceDescription(discountContentDescription)
        } else {
            // Without a discount, the content description is the base price text as it stands.
            view.hideDiscountPrice()
            view.setPriceDescription(LocalizedText.Plain(price))
        }
    }
}

/** A price "from" the amount: the item's price depends on the options chosen. */
private val DisplayItem.ItemHeaderItem.hasFromValue: Boolean get() = isStartingPrice

/** The header names no group-order initiator, so the warning is the customer's own. */
private val DisplayItem.ItemHeaderItem.initiatorName: String? get() = null

/** An item with options shows whether choosing them is optional. */
private val DisplayItem.ItemHeaderItem.hasSelectionIndicator: Boolean get() = isComplex
/**
 * Only complex items that do not have multiple variations show the optional badge.
 */
private val DisplayItem.ItemHeaderItem.hasOptionalBadge: Boolean get() = isComplex && !hasMultipleVariations
private val DisplayItem.ItemHeaderItem.hasRestrictionLabel: Boolean get() = false

/** Every item has product information to open. */
private val DisplayItem.ItemHeaderItem.hasMoreInfo: Boolean get() = true

/** The price before the offer's discount, when there is one. */
private val DisplayItem.ItemHeaderItem.discount: Double? get() = priceBeforeDiscount?.takeIf { it > price }

/** Images with known dimensions are templated (Cloudinary v2); others are looked up by dish. */
private val app.product.Image.provider: String get() = if (width > 0 && height > 0) "Cloudinaryv2" else "Cloudinary"
