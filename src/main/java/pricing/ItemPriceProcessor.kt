/*
 * For each id in the offer message map that resolves to a menu item, builds price entries: one
 * item entry per discount offer, plus variation entries under each variation's own id. Ids are
 * looked up among variation ids first and then among item ids; ids found in neither map are
 * skipped. All entries are written into one LinkedHashMap through MessageMapUpdater.addOrUpdate,
 * so keys keep insertion order. The whole pass is timed under a single PerformanceLogger timer.
 */
package pricing

import basket.DomainMenuItem
import basket.DomainVariation
import basket.PriceEntry
import app.offers.discount.MessageMapUpdater
import app.basket.Eligible
import app.basket.Offer
import app.basket.Offer2 as VariationOffer
import performance.PerformanceLogger

import java.util.LinkedHashMap

class ItemPriceProcessor(
    private val calculatePriceForItem: ItemPriceCalculator,
    private val calculatePriceForVariation: VariationPriceCalculator,
    private val getPriceForComplexItem: ComplexItemPriceCalculator,
    private val addOrUpdate: MessageMapUpdater,
    private val getItemLevelDiscountsForVariation: ItemLevelDiscountsProvider,
    private val performanceLogger: PerformanceLogger,
) {

    fun processPrices(
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
        variationsIdsToItems: Map<String, DomainMenuItem?>,
        itemIdsToItems: Map<String, DomainMenuItem?>,
    ): Map<String, List<PriceEntry>> {
        // Keys come both from the iterated message ids and from the variation ids that the
        // variation steps add.
        val priceToItemsErrors = LinkedHashMap<String, List<PriceEntry>>()
        performanceLogger.start(PROCESS_PRICES_TIMER)
        // toList walks a separate list of entries, while the original map is still passed down for
        // per-variation lookups.
        idsToOfferMessages.toList().forEach { (id, offers) ->
            val menuItem = variationsIdsToItems[id] ?: itemIdsToItems[id]
            menuItem?.let {
                putOfferEntries(priceToItemsErrors, menuItem, offers, id, idsToOfferMessages)
            }
        }
        performanceLogger.stop(PROCESS_PRICES_TIMER)
        return priceToItemsErrors
    }

    private fun putOfferEntries(
        priceToItemsErrors: LinkedHashMap<String, List<PriceEntry>>,
        menuItem: DomainMenuItem,
        offers: List<Eligible>,
        id: String,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
    ) {
        // Only discount offers are priced, and any other Eligible kind is ignored. Each offer
        // writes its item entry before its variation entries.
        offers.filterIsInstance<Offer.DiscountOffer>().forEach { offer ->
            if (offer.onlyAFewVariationsAreQualified) {
                putItemEntry(priceToItemsErrors, id, menuItem, idsToOfferMessages, offer)
                putVariationOfferEntries(priceToItemsErrors, menuItem, idsToOfferMessages, offer)
            } else {
                putItemEntry(priceToItemsErrors, id, menuItem, idsToOfferMessages, offer)
                putVariationEntries(priceToItemsErrors, menuItem, offer)
            }
        }
    }

    private fun putVariationEntries(
        priceToItemsErrors: LinkedHashMap<String, List<PriceEntry>>,
        menuItem: DomainMenuItem,
        displayItemSelectorItemLevelDiscount: Offer.DiscountOffer,
    ) {
        menuItem.variations.forEach {
            // Every variation receives the item-level offer applied to its own price.
            addOrUpdate.addOrUpdate(
                priceToItemsErrors,
                it.id,
                PriceEntry.VariationEntry(
                    priceAfterDiscount = calculatePriceForItem.calculatePrice(
                        displayItemSelectorItemLevelDiscount,
                        it.price
                    )
                )
            )
        }
    }

    private fun putVariationOfferEntries(
        priceToItemsErrors: LinkedHashMap<String, List<PriceEntry>>,
        menuItem: DomainMenuItem,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
        displayItemSelectorItemLevelDiscount: Offer.DiscountOffer,
    ) {
        menuItem.variations.forEach {
            val qualifiedVariationOffer = getItemLevelDiscountsForVariation.getItemLevelDiscounts(
                idsToOfferMessages,
                it,
                displayItemSelectorItemLevelDiscount.offerId
            ).firstOrNull()
            // A variation with no matching variation-level discount gets no entry.
            qualifiedVariationOffer?.let { offer ->
                addOrUpdate.addOrUpdate(
                    priceToItemsErrors,
                    it.id,
                    PriceEntry.VariationEntry(
                        priceAfterDiscount = calculatePriceForVariation.calculatePrice(
                            offer,
                            it.price
                        )
                    )
                )
            }
        }
    }

    /**
     * hasOtherPrices is true when the variations' prices, each after its own matching discount,
     * are not all equal.
     */
    private fun putItemEntry(
        priceToItemsErrors: LinkedHashMap<String, List<PriceEntry>>,
        id: String,
        menuItem: DomainMenuItem,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
        displayItemSelectorItemLevelDiscount: Offer.DiscountOffer,
    ) =
        addOrUpdate.addOrUpdate(
            priceToItemsErrors,
            id,
            PriceEntry.ItemEntry(
                priceAfterDiscount = computeItemPrice(
                    menuItem,
                    displayItemSelectorItemLevelDiscount,
                    idsToOfferMessages
                ),
                hasOtherPrices = hasMultiplePrices(
                    getVariationPrices(
                        menuItem,
                        idsToOfferMessages,
                        displayItemSelectorItemLevelDiscount.offerId
                    )
                )
            )
        )

    private fun computeItemPrice(
        menuItem: DomainMenuItem,
        displayItemSelectorItemLevelDiscount: Offer.DiscountOffer,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
    ) =
        if (menuItem.isComplex && displayItemSelectorItemLevelDiscount.onlyAFewVariationsAreQualified) {
            getPriceForComplexItem.getComplexItemPrice(
                menuItem,
                displayItemSelectorItemLevelDiscount,
                idsToOfferMessages
            )
        } else {
            calculatePriceForItem.calculatePrice(displayItemSelectorItemLevelDiscount, menuItem.price)
        }

    private fun computeVariationPrice(
        variation: DomainVariation,
        displayItemSelectorVariationItemLevelDiscount: VariationOffer.DiscountOffer,
    ) =
        calculatePriceForVariation.calculatePrice(
            displayItemSelectorVariationItemLevelDiscount,
            variation.price
        )

    /**
     * Example: [4.80, 4.80] gives false and [4.80, 6.00] gives true; an empty or single-element
     * list gives false.
     */
    private fun hasMultiplePrices(variationsPricesAfterDiscount: List<Double>) =
        variationsPricesAfterDiscount.distinct().size > 1

    /**
     * A variation without a matching discount contributes its undiscounted price. For example,
     * 5.00 and 6.00 with 20% off only the second gives [5.00, 4.80].
     */
    private fun getVariationPrices(
        menuItem: DomainMenuItem,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>,
        offerId: String,
    ) =
        menuItem.variations.map { variation ->
            getItemLevelDiscountsForVariation.getItemLevelDiscounts(idsToOfferMessages, variation, offerId).firstOrNull()
                ?.let { computeVariationPrice(variation, it) } ?: variation.price
        }

    companion object {
        /**
         * start and stop must use this same timer name.
         */
        private const val PROCESS_PRICES_TIMER = "ProcessPricesTimer"
    }
}
