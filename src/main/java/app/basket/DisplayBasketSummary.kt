/*
 * Bundles the basket totals, charges, applied offers and flags that a basket display needs into
 * one immutable value.
 */
package app.basket

import basket.ServiceType2

/**
 * Several members are nullable, so callers must handle missing offer prompts, fees, benefits and
 * notes count.
 */
data class DisplayBasketSummary(
    val total: Double,
    val subTotal: Double,
    val deliveryCharge: Double,
    val adjustments: List<DisplayBasketAdjustment>,
    val spendMore: Double,
    val restaurantOfferApplied: RestaurantOffer?,
    val categoryOffersApplied: List<CategoryOffer>,
    val offerPrompts: OfferPrompts?,
    val discountApplied: Double,
    val requiresMealItem: Boolean,
    val requiresMenuRefresh: Boolean,
    val serviceType: ServiceType2,
    val stampCardDiscountToggleState: StampCardDiscountToggleState,
    val hasCrossSell: Boolean,
    val deliveryFees: DeliveryFees2?,
    val userBenefits: UserBenefits?,
    val customerNotesRemaining: Int?
)
