/*
 * Turns an item offer result into a CategoryItemOffer: each known offer subtype calls the matching
 * resolver method to produce the text, and the offer's exclusivity flag is carried over unchanged.
 * Value-off amounts go through the DiscountFormatter before reaching the resolver. Any other
 * subtype yields empty text marked non-exclusive.
 */
package app.menu.header

import app.basket.ItemOfferResult
import app.menu.DiscountFormatter
import com.renvalio.menu.ui.adapter.viewholder.CategoryItemOfferTextResolver

class CategoryItemOfferMapper(
    private val categoryItemOfferTextResolver: CategoryItemOfferTextResolver,
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
) {

    fun mapOfferMessage(offerMessage: ItemOfferResult): CategoryItemOffer =
        when (offerMessage) {
            is ItemOfferResult.ItemOfferFreeItemResult -> {
                // Free-item and buy-one-get-one offers pass only the offer's text to the resolver.
                createOfferText(
                    categoryItemOfferTextResolver.resolveFreeItem(
                        offerSimpleName = offerMessage.text,
                    ),
                    offerMessage.isExclusive,
                )
            }

            is ItemOfferResult.ItemOfferBogofResult -> {
                createOfferText(
                    categoryItemOfferTextResolver.resolveBogof(
                        offerSimpleName = offerMessage.text,
                    ),
                    offerMessage.isExclusive,
                )
            }

            is ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferPercentOffResult -> {
                // Percent-off passes the percentage and the amount straight through, unformatted.
                createOfferText(
                    categoryItemOfferTextResolver.resolvePercentOff(
                        percent = offerMessage.percent,
                        amount = offerMessage.amount,
                    ),
                    offerMessage.isExclusive,
                )
            }

            is ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferValueOffResult -> {
                // Only value-off formats its number first, so the resolver receives display text
                // rather than the raw value.
                createOfferText(
                    categoryItemOfferTextResolver.resolveValueOff(
                        value = formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.value),
                        amount = offerMessage.amount,
                    ),
                    offerMessage.isExclusive,
                )
            }
            else -> createOfferText("", false)
        }

    /**
     * Every branch builds its result here, so offerText is never null in this mapper's output.
     */
    private fun createOfferText(
        offerText: String,
        isExclusive: Boolean,
    ): CategoryItemOffer = CategoryItemOffer(
        offerText = offerText,
        isExclusive = isExclusive
    )
}
