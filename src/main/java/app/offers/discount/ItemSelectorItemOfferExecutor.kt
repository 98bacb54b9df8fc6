/*
 * Builds an ItemSelectorItemOfferResult for an item selector item offer, following the same
 * pattern as the category executor. Five lazy builders go to
 * OfferTypeExecutor.executeForOfferType, whose return value is passed through unchanged. The
 * defaults read only OfferNotificationData, so every field of a result comes either from that data
 * object or from the Int the executor supplies for a discount. Unlike the category results, the
 * discount results here carry an offerId but no category name.
 */
package app.offers.discount

import app.basket.ItemSelectorItemOfferResult

class ItemSelectorItemOfferExecutor(
    private val executeForOfferType: OfferTypeExecutor
) {

    /**
     * Any builder can be overridden per call while the others keep their defaults. For example, a
     * caller that changes only the none case still gets the standard free item, bogof and discount
     * results.
     */
    fun execute(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> ItemSelectorItemOfferResult.FreeItemOffer = {
            freeItemResult(offerNotificationData)
        },
        bogof: () -> ItemSelectorItemOfferResult.BogofOffer = {
            bogofResult(offerNotificationData)
        },
        itemLevelDiscountWithValueOff: (Int) -> ItemSelectorItemOfferResult.ItemDiscountValueOffer = {
            itemLevelValueOffResult(offerNotificationData = offerNotificationData,
                discountAmount = it)
        },
        itemLevelDiscountWithPercentOff: (Int) -> ItemSelectorItemOfferResult.ItemDiscountPercentOffer = {
            itemLevelPercentOffResult(offerNotificationData = offerNotificationData,
                discountPercentage = it)
        },
        none: () -> ItemSelectorItemOfferResult.ItemSelectorItemNoneResult = {
            noneResult()
        }
    ): ItemSelectorItemOfferResult = executeForOfferType.executeForOfferType(
        offerNotificationData = offerNotificationData,
        freeItem = freeItem,
        bogof = bogof,
        itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
        none = none
    )

    private fun freeItemResult(offerNotificationData: OfferNotificationData) =
        ItemSelectorItemOfferResult.FreeItemOffer(
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    private fun bogofResult(offerNotificationData: OfferNotificationData) =
        ItemSelectorItemOfferResult.BogofOffer(
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    /**
     * discountAmount is stored exactly as received; no sign or range check happens here, so 0 or a
     * negative Int passes through.
     */
    private fun itemLevelValueOffResult(
        offerNotificationData: OfferNotificationData,
        discountAmount: Int
    ): ItemSelectorItemOfferResult.ItemDiscountValueOffer =
        ItemSelectorItemOfferResult.ItemDiscountValueOffer(
            discountAmount = discountAmount,
            offerId = offerNotificationData.offerId,
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    /**
     * If the executor passes 15, the result is an ItemDiscountPercentOffer with discountPercentage
     * 15. The value is not range checked here, so values above 100 are kept as given.
     */
    private fun itemLevelPercentOffResult(
        offerNotificationData: OfferNotificationData,
        discountPercentage: Int
    ): ItemSelectorItemOfferResult.ItemDiscountPercentOffer =
        ItemSelectorItemOfferResult.ItemDiscountPercentOffer(
            discountPercentage = discountPercentage,
            offerId = offerNotificationData.offerId,
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    /**
     * Returns the ItemSelectorItemNoneResult value itself rather than a new object, matching the
     * none builder's declared type.
     */
    private fun noneResult() = ItemSelectorItemOfferResult.ItemSelectorItemNoneResult
}
