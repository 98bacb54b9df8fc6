/*
 * Flattens a restaurant menu, its optional override, the service and location info, the offers and
 * the optional basket into one flat MenuViewData record. toDisplayMenu is the only public entry
 * point, and each private helper derives one field. Most helpers turn absent input into a sentinel
 * value instead of null: -1 for missing numbers and 0.0 for missing coordinates. The class holds
 * no state, so one instance can map any number of menus.
 */
package menu.basket.checks

import app.basket.DisplayMenu
import app.basket.DisplayOffers
import app.basket.Eta
import app.basket.LocationInfo
import app.basket.Offer
import app.basket.ServiceInfo
import basket.CaloriesAndServings
import basket.DisplaySummary
import basket.DomainMenu
import checkout.basket.Basket
import menu.viewdata.MenuViewData
import quantities.itemCount
import storefront.StoreFrontType
import variation.MenuOverride

class MenuDisplayMapper() {

    private fun joinCuisineNames(cuisines: List<CaloriesAndServings>): String {
        return cuisines.joinToString(",") { it.name }
    }

    /**
     * Returns the largest tracked percentage as a fraction: values 10 and 25 give 0.25. A missing
     * override, missing tracking, null items or an empty item list all give -1.0.
     */
    private fun maxDiscountRatio(menuOverride: MenuOverride?): Double {
        val tracking = menuOverride?.tracking ?: return -1.0
        val maxPercent = tracking.items?.maxOfOrNull { it.value } ?: return -1.0
        return maxPercent / 100.0
    }

    /**
     * Delivery time bounds come from an Eta.Range; Eta.None gives -1 for both the minimum and the
     * maximum.
     */
    private fun minDeliveryTime(serviceInfo: ServiceInfo): Int {
        return when (val eta = serviceInfo.deliveryTime) {
            is Eta.Range -> eta.minTime
            is Eta.None -> -1
        }
    }

    private fun maxDeliveryTime(serviceInfo: ServiceInfo): Int {
        return when (val eta = serviceInfo.deliveryTime) {
            is Eta.Range -> eta.maxTime
            is Eta.None -> -1
        }
    }

    /**
     * Items are collected into a set, so an item that appears in several categories is counted
     * once, based on its equality.
     */
    private fun countCategoryItems(categories: List<DisplaySummary>): Int {
        return categories
            .flatMap { it.items }
            .toSet()
            .size
    }

    /**
     * A missing geolocation gives 0.0 for each coordinate, so the fallback cannot be told apart
     * from a real point at zero.
     */
    private fun locationLatitude(locationInfo: LocationInfo): Double {
        return locationInfo.geoLocation?.latitude ?: 0.0
    }

    private fun locationLongitude(locationInfo: LocationInfo): Double {
        return locationInfo.geoLocation?.longitude ?: 0.0
    }

    private fun ratingAverage(menuOverride: MenuOverride?): Double {
        // Rounded to two places, so a ratio of 4.236 becomes 4.24. Any null along the chain gives
        // -1.0.
        return menuOverride?.promotion?.ratio?.roundTo(2) ?: -1.0
    }

    private fun ratingCount(menuOverride: MenuOverride?): Long {
        return menuOverride?.promotion?.duration ?: -1L
    }

    /**
     * Labels keep a fixed order: "new", then "stampcard", then one label per offer. A new menu
     * with offers and one free-delivery offer gives "new,stampcard,free delivery". With no labels
     * at all, the result is an empty string.
     */
    private fun buildOfferLabels(domainMenu: DomainMenu, offers: DisplayOffers): String {
        val labels = mutableListOf<String>()
        if (domainMenu.isNew) labels.add("new")
        if (offers.offers != null) labels.add("stampcard")
        labels.addAll(offers.offerLabels)
        return labels.joinToString(",")
    }

    private val DisplayOffers.offerLabels: List<String>
        get() = this.displayStampCardOffer.map {
            when (it) {
                is Offer.TextOffer -> it.description
                is Offer.FreeDeliveryOffer -> "free delivery"
            }
        }

    private fun storeFrontLabel(storeFrontType: StoreFrontType): String {
        return when (storeFrontType) {
            StoreFrontType.RESTAURANT -> "restaurant"
            StoreFrontType.GROCERY -> "groceries"
        }
    }

    fun toDisplayMenu(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        displayMenu: DisplayMenu,
        displayOffers: DisplayOffers,
        locationInfo: LocationInfo,
        basket: Basket?
    ): MenuViewData {
        // A null basket gives -1 for basketItemCount, and a null override gives a null
        // conversationId. categoriesCount counts categories, not items.
        return MenuViewData(
            restaurantId = domainMenu.restaurantId,
            restaurantName = domainMenu.restaurantName,
            seoName = domainMenu.seoName.rawValue,
            phoneNumber = domainMenu.phoneNumber,
            storeFrontCategory = storeFrontLabel(domainMenu.storeFrontType),
            cuisines = joinCuisineNames(domainMenu.cuisines),
            menuOverrideValue = menuOverride.menuOverrideValue(),
            displayColophon = domainMenu.displayColophon,
            ratingAverage = ratingAverage(menuOverride),
            ratingCount = ratingCount(menuOverride),
            deliveryTimeMin = minDeliveryTime(displayMenu.serviceInfo),
            deliveryTimeMax = maxDeliveryTime(displayMenu.serviceInfo),
            availabilityLabel = domainMenu.menuAvailabilityLabel(displayMenu.override?.dynamicServiceFee),
            maxDiscountRatio = maxDiscountRatio(menuOverride),
            offerLabels = buildOfferLabels(domainMenu, displayOffers),
            areaId = locationInfo.areaId,
            latitude = locationLatitude(locationInfo),
            longitude = locationLongitude(locationInfo),
            basketTotal = basket.basketTotal(),
            basketFee = basket.basketFee(),
            basketItemCount = basket?.summary?.let { itemCount(it) } ?: -1,
            categoriesCount = domainMenu.categories.size,
            conversationId = menuOverride?.conversationId
        )
    }
}
