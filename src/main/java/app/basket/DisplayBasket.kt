/*
 * Holds everything needed to show one basket: its items, service type and status, cross-sell
 * offers, summary, substitution preference and optional group-basket data.
 */
package app.basket

import app.location2.GroupMode
import basket.ServiceType
import variation.AvailabilityStatus

/**
 * groupBasketItems, displayGroupBasketSummary, remainingAmountFreeDeliveryItem and brandedCampaign
 * default to null, so they can be left out; other nullable fields must still be passed.
 */
data class DisplayBasket(
    val basketId: String,
    val serviceType: ServiceType,
    val isServiceTypeSwitchable: Boolean,
    val restaurantId: String,
    val basketItems: List<DisplayBasketItem>,
    val serviceInfo: ServiceInfo,
    val crossSell: CrossSell?,
    val brandedCrossSell: BrandedCrossSell?,
    val crossSellDisplayMode: BadgeLayout,
    val invalidItems: List<String>,
    val summary: DisplayBasketSummary,
    val hasAlcohol: Boolean,
    val energyUnits: AvailabilityStatus,
    val groupBasketItems: List<DisplayBasketItem>? = null,
    val displayGroupBasketSummary: DisplayBasketSummary? = null,
    val substitutionPreference: DisplayBasketSubstitution?,
    val remainingAmountFreeDeliveryItem: FreeDeliveryRemainingAmount? = null,
    val basketMode: GroupMode?,
    val serviceTypeStatus: ServiceTypeStatus,
    val isSellaFenFeatureEnabled: Boolean,
    val brandedCampaign: BrandedCampaign? = null,
)
