/*
 * Turns offer notification data into one ItemOfferResult for a category item offer. execute hands
 * five result builders, one per offer shape, to the injected OfferTypeExecutor and returns
 * whatever executeForOfferType returns; this class makes no offer type choice itself. Each default
 * builder is a lambda that captures offerNotificationData and calls a private factory, so nothing
 * is built until the executor invokes it. A caller may replace any single builder while keeping
 * the rest. The two discount builders take their Int from the executor, not from the data.
 */
package app.offers.discount

import app.basket.ItemOfferResult

class CategoryItemOfferExecutor(
    private val executeForOfferType: OfferTypeExecutor
) {

    /**
     * The default lambdas read offerNotificationData, which Kotlin allows because a default value
     * may use earlier parameters. A replacement builder must return the same subtype as the
     * default it replaces.
     */
    fun execute(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> ItemOfferResult.ItemOfferFreeItemResult = {
            freeItemResult(offerNotificationData)
        },
        bogof: () -> ItemOfferResult.ItemOfferBogofResult = {
            bogofResult(offerNotificationData)
        },
        itemLevelDiscountWithValueOff: (Int) -> ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferValueOffResult = {
            itemLevelValueOffResult(offerNotificationData = offerNotificationData,
                discountAmount = it)
        },
        itemLevelDiscountWithPercentOff: (Int) -> ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferPercentOffResult = {
            itemLevelPercentOffResult(offerNotificationData = offerNotificationData,
                discountPercentage = it)
        },
        none: () -> ItemOfferResult.ItemOfferNoneResult = {
            noneResult()
        }
    ): ItemOfferResult = executeForOfferType.executeForOfferType(
        offerNotificationData = offerNotificationData,
        freeItem = freeItem,
        bogof = bogof,
        itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
        none = none
    )

    private fun freeItemResult(offerNotificationData: OfferNotificationData) =
        ItemOfferResult.ItemOfferFreeItemResult(
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    private fun bogofResult(offerNotificationData: OfferNotificationData) =
        ItemOfferResult.ItemOfferBogofResult(
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    /**
     * The executor's Int becomes discountAmount unchanged, so an executor passing 200 yields
     * discountAmount 200. categoryName is filled from offerMenuItem.id, and the remaining three
     * fields are copied straight from the data.
     */
    private fun itemLevelValueOffResult(
        offerNotificationData: OfferNotificationData,
        discountAmount: Int
    ): ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferValueOffResult =
        ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferValueOffResult(
            discountAmount = discountAmount,
            categoryName = offerNotificationData.offerMenuItem.id,
            offerId = offerNotificationData.offerId,
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    private fun itemLevelPercentOffResult(
        offerNotificationData: OfferNotificationData,
        discountPercentage: Int
    ): ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferPercentOffResult =
        ItemOfferResult.ItemOfferItemLevelDiscountResult.ItemOfferPercentOffResult(
            discountPercentage = discountPercentage,
            categoryName = offerNotificationData.offerMenuItem.id,
            offerId = offerNotificationData.offerId,
            maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer,
            isExclusiveOffer = offerNotificationData.isExclusiveOffer
        )

    /**
     * ItemOfferNoneResult is referenced as a value, not constructed, so every none result is the
     * same instance and carries no offer fields.
     */
    private fun noneResult() = ItemOfferResult.ItemOfferNoneResult
}
