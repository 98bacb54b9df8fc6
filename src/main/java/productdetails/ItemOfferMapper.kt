/*
 * Picks one offer banner for the item header from the item's own offer message, falling back to
 * BOGOF or BOGOHP flags on the item's offers, and returns null when none applies. Each branch
 * first builds an OfferText pairing the visible text with its content description, then
 * toDisplayOffer adds the exclusive flag, which is the offer's eligibility for item offers and
 * false for the flag fallbacks.
 */
package productdetails

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import app.basket.Offer
import app.menu.DiscountFormatter
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument.LocalizedList as ListArgument
import text.MessageArgument.NumberArgument
import text.MessageArgument.Text as StringArgument

class ItemOfferMapper(
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter
) {

    private fun createBogofMessage(offerMessage: Offer.Bogof,): OfferText =
        createOfferText(
            offerText = LocalizedText.resource(MenuStrings.bogof),
        )

    /**
     * The content description defaults to the visible text, and no caller here passes a separate
     * one, so both fields always match.
     */
    private fun createOfferText(
        offerText: LocalizedText,
        contentDescription: LocalizedText = offerText,
    ): OfferText = OfferText(
        offerText = offerText,
        contentDescription = contentDescription,
    )

    private fun createTopOfferMessage(offerMessage: Offer.FreeItem): OfferText =
        createOfferText(
            offerText = LocalizedText.resource(
                stringResource = MenuStrings.item_selector_top_offer_message,
            ),
        )

    private fun createDiscountedItemMessage(offerMessage: Offer.FreeItem): OfferText =
        createOfferText(
            offerText = LocalizedText.resource(
                stringResource = MenuStrings.item_selector_top_offer_message_with_discounted_item_name,
                StringArgument(offerMessage.discountedItemName)
            ),
        )

    /**
     * Copies both texts into the header model unchanged; only the exclusive flag is supplied here.
     */
    private fun OfferText.toDisplayOffer(isExclusiveOffer: Boolean): ProductDetailsHeaderModel.OfferModel =
        ProductDetailsHeaderModel.OfferModel(
            offerText = offerText,
            contentDescription = contentDescription,
            isExclusiveOffer = isExclusiveOffer,
        )

    /**
     * Nests two resources: the percent string is formatted with the percentage number, then passed
     * as a one-element list argument to the generic item-level discount template; e.g. a
     * discountPercentage of 20 becomes the inner argument 20.
     */
    private fun createPercentDiscountMessage(offerMessage: Offer.DiscountOffer.WithPercentOff,): OfferText {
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
     * Uses the same outer template as the percent case but fills it with a single string from the
     * discount formatter.
     */
    private fun createValueDiscountMessage(offerMessage: Offer.DiscountOffer.WithValueOff,): OfferText =
        createOfferText(
            offerText = LocalizedText.resource(
                stringResource = MenuStrings.item_selector_top_offer_message_for_item_level_discount,
                StringArgument(formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount))
            ),
        )

    fun mapOffer(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): ProductDetailsHeaderModel.OfferModel? {
        val offerMessage = item.offerMessage
        return when {
            // Order matters: a FreeItem with a non-blank discounted item name is caught here
            // first, so a blank or whitespace-only name drops to the generic free-item message
            // below.
            offerMessage is Offer.FreeItem && offerMessage.discountedItemName.isNotBlank() ->
                createDiscountedItemMessage(offerMessage)
                    .toDisplayOffer(offerMessage.isEligible)

            offerMessage is Offer.FreeItem ->
                createTopOfferMessage(offerMessage = offerMessage)
                    .toDisplayOffer(offerMessage.isEligible)

            offerMessage is Offer.Bogof ->
                createBogofMessage(
                    offerMessage = offerMessage,
                ).toDisplayOffer(isExclusiveOffer = offerMessage.isEligible)

            offerMessage is Offer.DiscountOffer.WithPercentOff ->
                createPercentDiscountMessage(
                    offerMessage = offerMessage,
                ).toDisplayOffer(isExclusiveOffer = offerMessage.isEligible)

            offerMessage is Offer.DiscountOffer.WithValueOff ->
                createValueDiscountMessage(
                    offerMessage = offerMessage,
                ).toDisplayOffer(isExclusiveOffer = offerMessage.isEligible)

            // The flags on the offers are consulted only when the item's own message matched none
            // of the types above, and BOGOF wins over BOGOHP when both are set.
            displayItemOffers.hasBogofOffer ->
                createOfferText(
                    offerText = LocalizedText.resource(MenuStrings.bogof),
                ).toDisplayOffer(
                    isExclusiveOffer = false,
                )
            displayItemOffers.hasBogohpOffer ->
                createOfferText(
                    offerText = LocalizedText.resource(MenuStrings.bogohp),
                ).toDisplayOffer(
                    isExclusiveOffer = false,
                )

            else -> null
        }
    }
}

private data class OfferText(
    val offerText: LocalizedText,
    val contentDescription: LocalizedText,
)
