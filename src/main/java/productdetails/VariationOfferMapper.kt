/*
 * Chooses an offer banner for the selected variation from its offer message, falling back to BOGOF
 * or BOGOHP flags on the item's offers, or null so the caller can try the item's own offer. It
 * mirrors the item offer mapper's branch order, but every result is built through createOfferText
 * and so is never marked exclusive, and a plain free item uses the variation offer resource
 * instead of the top offer one.
 */
package productdetails

import app.basket.DisplayItemSelectorOffers
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import app.basket.Offer2
import app.menu.DiscountFormatter
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument.LocalizedList as ListArgument
import text.MessageArgument.NumberArgument
import text.MessageArgument.Text as StringArgument

class VariationOfferMapper(
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
) {

    /**
     * Hard-codes isExclusiveOffer to false; the content description defaults to the visible text
     * and no caller passes a different one.
     */
    private fun createOfferText(
        offerText: LocalizedText,
        contentDescription: LocalizedText = offerText,
    ): ProductDetailsHeaderModel.OfferModel =
        ProductDetailsHeaderModel.OfferModel(
            offerText = offerText,
            contentDescription = contentDescription,
            isExclusiveOffer = false,
        )

    private fun createVariationOfferMessage(): ProductDetailsHeaderModel.OfferModel =
        createOfferText(
            offerText = LocalizedText.resource(
                stringResource = MenuStrings.item_selector_variation_offer_message,
            ),
        )

    private fun createDiscountedItemMessage(offerMessage: Offer2.FreeItem): ProductDetailsHeaderModel.OfferModel =
        createOfferText(
            offerText = LocalizedText.resource(
                stringResource = MenuStrings.item_selector_top_offer_message_with_discounted_item_name,
                StringArgument(offerMessage.discountedItemName)
            ),
        )

    /**
     * The percent string is formatted with the percentage and wrapped as a one-element list
     * argument of the item-level discount template, as in the item mapper.
     */
    private fun createPercentDiscountMessage(offerMessage: Offer2.DiscountOffer.WithPercentOff,): ProductDetailsHeaderModel.OfferModel {
        val discountArg = listOf(
            LocalizedText.resource(
                stringResource = MenuStrings.category_offer_message_for_item_level_discount_percent,
                NumberArgument(offerMessage.discountPercentage),
            ),
        )

        val offerText = LocalizedText.resource(
            stringResource = MenuStrings.item_selector_top_offer_message_for_item_level_discount,
            ListArgument(discountArg)
        )

        return createOfferText(offerText = offerText)
    }

    /**
     * Fills the same template with one string from the discount formatter.
     */
    private fun createValueDiscountMessage(offerMessage: Offer2.DiscountOffer.WithValueOff,): ProductDetailsHeaderModel.OfferModel =
        createOfferText(
            offerText = LocalizedText.resource(
                stringResource = MenuStrings.item_selector_top_offer_message_for_item_level_discount,
                StringArgument(formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount)),
            ),
        )

    /**
     * Returns null only when the message is none of these types and neither flag is set.
     */
    fun mapVariationOffer(
        offerMessage: Offer2,
        displayItemOffers: DisplayItemSelectorOffers
    ): ProductDetailsHeaderModel.OfferModel? {
        return when {
            // A FreeItem with a non-blank discounted item name is matched before the generic
            // FreeItem branch; a blank name falls through to it.
            offerMessage is Offer2.FreeItem && offerMessage.discountedItemName.isNotBlank() ->
                createDiscountedItemMessage(
                    offerMessage = offerMessage,
                )
            offerMessage is Offer2.FreeItem ->
                createVariationOfferMessage()

            offerMessage is Offer2.Bogof ->
                createOfferText(
                    offerText = LocalizedText.resource(MenuStrings.bogof),
                )

            offerMessage is Offer2.DiscountOffer.WithPercentOff ->
                createPercentDiscountMessage(
                    offerMessage = offerMessage,
                )

            offerMessage is Offer2.DiscountOffer.WithValueOff ->
                createValueDiscountMessage(offerMessage = offerMessage)

            // Flags are checked only after every offer type fails to match, and BOGOF takes
            // precedence over BOGOHP.
            displayItemOffers.hasBogofOffer ->
                createOfferText(
                    offerText = LocalizedText.resource(MenuStrings.bogof),
                )
            displayItemOffers.hasBogohpOffer ->
                createOfferText(
                    offerText = LocalizedText.resource(MenuStrings.bogohp),
                )

            else -> null
        }
    }
}
