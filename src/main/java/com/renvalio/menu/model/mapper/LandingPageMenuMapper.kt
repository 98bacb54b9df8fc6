/*
 * map builds the whole DisplayMenu in one pass. It computes the service info once and the offers
 * through offers. basketCounts and offerMessages then return copies that change only per-category
 * values. Each of these writes one category list into both categories and displayCategories, so
 * the two stay identical. Per-category fields that map leaves at neutral values (count 0, no offer
 * message) are the ones these later calls fill in.
 */
package com.renvalio.menu.model.mapper

import app.basket.CaloriesAndServings
import app.basket.DisplayCategory
import app.basket.DisplayItemVariation
import app.basket.DisplayLocation
import app.basket.DisplayMenu
import app.basket.DisplayOffers
import app.basket.DisplaySchedule
import app.basket.DisplaySchedules
import app.basket.Eta
import app.basket.ItemOfferResult
import app.basket.ItemSelectorItemOfferResult
import app.basket.LocationInfo
import app.basket.MenuItem2
import app.basket.Offer3
import app.basket.SelleRioInputs
import app.basket.ServiceInfo
import app.basket.ServiceTypeStatus
import app.basket.event.HideAlternativeDeliveryBanner
import app.menu.ServiceType3
import app.pharmacy.card.PharmacyCardProvider
import app.product.Image
import basket.DomainItems
import basket.DomainMenu
import basket.DomainMenuItem
import basket.DomainOrderFlow
import basket.ItemAndCategoryOfferMessages
import basket.OpenStatus
import basket.ServiceType2
import java.time.LocalDate
import text.LocalizedText
import variation.AvailabilityStatus
import variation.OfferNotifications
import offerbenefits.containsExclusive

/**
 * The landing page's menu from the server's: the restaurant, its categories in menu order (each
 * with its item ids) and its items, listed by item id as [DisplayMenu.items] keys them. A category
 * whose items are all unknown to the item list is left out. The offers are those the restaurant
 * announces (each titled one as the server describes it); carousels and the override are not part of
 * the server's menu, so they stay empty. A certified pharmacy's licence cards are its
 * market's register logos ([PharmacyCardProvider]; the server's menu names no licences of its own).
 */
class LandingPageMenuMapper(private val pharmacyCardProvider: PharmacyCardProvider) {

    /**
     * With no offerNotifications the offers list is empty. Every item in items is listed,
     * including items that no kept category names.
     */
    fun map(menu: DomainMenu, items: DomainItems, locationInfo: LocationInfo, orderFlow: DomainOrderFlow, offerNotifications: OfferNotifications? = null): DisplayMenu {
        // Used only to test whether an id is known; if two items share an id, the later one wins.
        val itemsById = items.items.associateBy { it.id }
        // A category keeps only the ids found in the item list, in menu order. For example,
        // itemIds [a, b, c] with only a and c known gives [a, c], while a category naming only
        // unknown ids is dropped. Selection, basket count and offer message start neutral for
        // basketCounts and offerMessages to set.
        val categories = menu.categories
            .filter { category -> category.itemIds.any { it in itemsById } }
            .map { category ->
                DisplayCategory(
                    id = category.id,
                    name = LocalizedText.fromString(category.name),
                    isSelected = false,
                    description = category.description,
                    hasBogof = false,
                    hasBogohp = false,
                    itemsAddedToBasketCount = 0,
                    itemIds = category.itemIds.filter { it in itemsById },
                    imageUrl = category.imageUrl,
                    offerMessage = ItemSelectorItemOfferResult.ItemSelectorItemNoneResult,
                    relatedItemIds = category.relatedIds,
                    isVisible = true,
                    isCarousel = false,
                )
            }
        // Built from all of the menu's categories, dropped ones too, so an item whose first
        // category was filtered out still gets that category's name.
        val categoryNames = menu.categories.associate { it.id to it.name }
        // Computed once and given to both DisplayMenu.serviceInfo and ServiceTypeStatus so the two
        // agree.
        val serviceInfo = serviceInfo(menu)
        // items is grouped by id, one list per id. An item is complex when it has two or more
        // variations or any variation with modifier groups. It has a variable price when its
        // variations' prices differ (for example 5.0 and 6.0). Latitude and longitude fall back to
        // 0.0 without a geolocation. An offline menu marks all services offline.
        // Delivery-and-collection is true only when neither only-flag is set.
        return DisplayMenu(
            restaurantName = menu.restaurantName,
            restaurantSeoName = menu.restaurantSeoName,
            restaurantId = menu.restaurantId,
            restaurantPhoneNumber = menu.phoneNumber.orEmpty(),
            description = menu.description,
            logoUrl = menu.logoUrl,
            bannerUrl = menu.bannerUrl,
            cuisines = menu.cuisines.map { it.name },
            firstCuisineSeoName = menu.cuisines.firstOrNull()?.seoName.orEmpty(),
            isNew = menu.isNew,
            categories = categories,
            items = items.items.map { item -> listItem(item, categoryNames) }.groupBy { it.id },
            location = DisplayLocation(
                address = locationInfo.address?.toString().orEmpty(),
                postcode = menu.postcode,
                city = "",
                latitude = locationInfo.geoLocation?.latitude ?: 0.0,
                longitude = locationInfo.geoLocation?.longitude ?: 0.0,
            ),
            serviceInfo = serviceInfo,
            allergenUrl = menu.allergenUrl.orEmpty(),
            alcoholLicenseId = "",
            isHalal = menu.isHalal,
            isOffline = menu.isOffline,
            override = null,
            offers = offers(offerNotifications),
            isCategoryGrid = false,
            showcaseCarousels = emptyList(),
            displayPlaceHolders = false,
            caloriesAndServings = noCalories,
            storeFrontType = menu.storeFrontType,
            isProductGrid = false,
            isGroupOrderCreated = false,
            displayColophon = null,
            isCertifiedPharmacy = menu.isCertifiedPharmacy,
            displayPharmacyCards = pharmacyCardProvider.getLicenses(null, menu.isCertifiedPharmacy, isRemotePharmacyLicenseFeatureEnabled = false),
            serviceTypeStatus = ServiceTypeStatus(
                isTopUpOrder = orderFlow is DomainOrderFlow.TopUpOrderFlow,
                currentServiceType = menu.serviceType,
                isGroupOrderCreated = false,
                serviceTypeOffline = if (menu.isOffline) ServiceType3.ALL_SERVICES else ServiceType3.NO_SERVICES,
                isRestaurantOffline = menu.isOffline,
                isOnlyDelivery = menu.isDeliveryOnly,
                isOnlyCollection = menu.isCollectionOnly,
                isDeliveryAndCollection = !menu.isDeliveryOnly && !menu.isCollectionOnly,
                serviceInfo = serviceInfo,
            ),
            isDeliveredByJet = false,
            domainOrderFlow = orderFlow,
            alternativeDeliveryStatus = HideAlternativeDeliveryBanner,
            displayCategories = categories,
            isCarGroupOrderDisabled = false,
            isAppJetPlusExclusiveOfferVisibleFeatureEnabled = false,
            indoorPartner = null,
            shareableLink = menu.shareableLink,
            isMenuItemProductComposeVersionFeatureEnabled = false,
            leadTimesInfo = null,
        )
    }

    /** [displayMenu] with each category's count of the basket's items in it ([categoryQuantities], by category id). */
    fun basketCounts(displayMenu: DisplayMenu, categoryQuantities: SelleRioInputs): DisplayMenu {
        // A category with no entry in categoryQuantities gets 0. For example, {c1: 3} gives c1 a
        // count of 3 and every other category 0.
        val categories = displayMenu.categories.map { it.copy(itemsAddedToBasketCount = categoryQuantities[it.id] ?: 0) }
        // Both lists get the same copy so the category list and its display list stay in step.
        return displayMenu.copy(categories = categories, displayCategories = categories)
    }

    /** [displayMenu] with each category's offer message from [messages] (none for a category without one). */
    fun offerMessages(displayMenu: DisplayMenu, messages: ItemAndCategoryOfferMessages): DisplayMenu {
        // Looks up the messages under the category's id in itemOfferMessages and keeps the first
        // ItemSelectorItemOfferResult among them. Other result types are skipped, and a category
        // with none falls back to the none result.
        val categories = displayMenu.categories.map { category ->
            category.copy(offerMessage = messages.itemOfferMessages[category.id]?.filterIsInstance<ItemSelectorItemOfferResult>()?.firstOrNull() ?: ItemSelectorItemOfferResult.ItemSelectorItemNoneResult)
        }
        return displayMenu.copy(categories = categories, displayCategories = categories)
    }

    /** The landing page's offers from the restaurant's announced offers (none while they aren't loaded). */
    fun offers(offerNotifications: OfferNotifications?): DisplayOffers = DisplayOffers(
        offerNotifications?.notifications.orEmpty().mapNotNull { offer ->
            offer.title?.let { Offer3.BuiltOnBackend(it, offer.type, offer.benefits.containsExclusive()) }
        },
        null,
    )

    /**
     * Only one open status is known, so the next-period flags repeat the current ones. OPEN sets
     * open, PREORDER sets preorder, and any other status sets neither. There is no next schedule
     * and the delivery time is unknown.
     */
    private fun serviceInfo(menu: DomainMenu): ServiceInfo {
        // The server's menu names no opening times: the current schedule is today's, from now.
        val today = DisplaySchedule("", LocalDate.now().dayOfWeek, true, 0)
        return ServiceInfo(
            currentServiceType = menu.serviceType,
            isCurrentOpen = menu.openStatus == OpenStatus.OPEN,
            isNextOpen = menu.openStatus == OpenStatus.OPEN,
            isCurrentPreorder = menu.openStatus == OpenStatus.PREORDER,
            isNextPreorder = menu.openStatus == OpenStatus.PREORDER,
            isCollectionOnly = menu.isCollectionOnly,
            isDeliveryOnly = menu.isDeliveryOnly,
            schedule = DisplaySchedules(today, null),
            deliveryTime = Eta.Unknown,
        )
    }

    /** An item as the landing page lists it: from its cheapest variation, complex when it has choices. */
    private fun listItem(item: DomainMenuItem, categoryNames: Map<String, String>): MenuItem2 =
        MenuItem2.ShowcaseItem.GridOrListItem.ListItem(
            id = item.id,
            name = item.name,
            price = item.price,
            basketQuantity = 0,
            basketProductIds = emptyList(),
            sortOrder = 0,
            categoryId = item.categoryIds.firstOrNull(),
            isOffline = false,
            priceBeforeDiscount = null,
            category = item.categoryIds.firstOrNull()?.let(categoryNames::get).orEmpty(),
            description = item.description,
            labels = emptyList(),
            isComplex = item.variations.size > 1 || item.variations.any { it.modifierGroups.isNotEmpty() },
            variations = item.variations.map { DisplayItemVariation(it.id, it.name, it.price, emptyList(), false) },
            images = item.images.map { Image(it.url, 0, 0) },
            caloriesAndServings = noCalories,
            offerMessage = ItemOfferResult.ItemOfferNoneResult,
            initialProductInformation = null,
            hasVariablePrice = item.variations.map { it.price }.distinct().size > 1,
            requiresConsent = false,
        )

    /**
     * One shared value for the menu and every listed item: no calories or servings, disabled and
     * hidden.
     */
    private val noCalories = CaloriesAndServings(null, null, isDisabled = true, isHidden = true, availabilityStatus = AvailabilityStatus.NONE)
}
