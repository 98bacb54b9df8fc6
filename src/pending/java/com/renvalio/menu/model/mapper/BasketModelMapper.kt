/*
 * Builds the dispatcher payload from restaurant menu data and the current basket. It translates
 * the basket's service type into a fulfillment type and derives counts and flags from the basket
 * items.
 */
package com.renvalio.menu.model.mapper

import app.basket.DisplayBasket
import app.order2.FulfillmentType
import basket.DomainMenu
import basket.OpenStatus
import basket.ServiceType
import basketmodel.DispatcherData
import menu.basket.checks.menuOverrideValue
import variation.MenuOverride

/**
 * Holds no state, so each call maps only its own arguments.
 */
internal class BasketModelMapper {
    /**
     * The when is exhaustive over the three service types, so a new ServiceType value will not
     * compile here until it is mapped.
     */
    private fun toServiceType(serviceType: ServiceType): FulfillmentType =
        when (serviceType) {
            ServiceType.DELIVERY -> FulfillmentType.DELIVERY
            ServiceType.COLLECTION -> FulfillmentType.COLLECTION
            ServiceType.DINE_IN -> FulfillmentType.DINE_IN
        }

    /**
     * Some fields are derived rather than copied. noOfItems sums line quantities, so lines of 3
     * and 1 give 4. isOpen is true only for OPEN. A missing restaurant name becomes an empty
     * string. hasAlcoholicItems is true if any line is alcoholic. baseDeliveryCharge is set to
     * zero here.
     */
    fun toBasketModel(
        menuData: DomainMenu,
        displayBasket: DisplayBasket,
        hasMenuOpenedFromReferralCampaign: Boolean,
        menuOverride: MenuOverride?,
    ): DispatcherData =
        DispatcherData(
            restaurantId = displayBasket.restaurantId,
            hygieneRating = menuData.hygieneRating,
            localCurrencyCode = menuData.restaurantDetails.localCurrencyCode,
            postcode = menuData.restaurantDetails.postcode,
            city = menuData.restaurantDetails.city,
            cuisineTypes = menuData.cuisineTypes,
            isOpen = menuData.openStatus == OpenStatus.OPEN,
            minimumDeliveryTime = menuData.minimumDeliveryTime,
            name = menuData.restaurantName ?: "",
            storeCategory = menuData.storeCategory,
            tenantId = menuData.tenantId.toLong(),
            noOfItems = displayBasket.basketItems.sumOf { it.quantity },
            currentBasketSubtotal = displayBasket.summary.subtotal,
            currentBasketTotal = displayBasket.summary.total,
            baseDeliveryCharge = 0.00,
            badgeCount = displayBasket.summary.badgeCount,
            isDeliveryCampaignActive = displayBasket.summary.deliveryCampaignAmount,
            serviceType = toServiceType(displayBasket.serviceType),
            hasMenuOpenedFromReferralCampaign = hasMenuOpenedFromReferralCampaign,
            displayType = menuData.displayType,
            isListingStyleRedesign = menuData.listingStyle,
            isLannoRo = menuOverride.menuOverrideValue(),
            hasAlcoholicItems = displayBasket.basketItems.any { it.isAlcoholic },
        )
}
