/*
 * Gathers everything a restaurant menu screen shows into one immutable value: restaurant identity
 * and contact fields, categories, items, location, offers, carousels, pharmacy cards and layout
 * and feature flags. Its only logic is two read-only properties that forward collection-only and
 * collection-preorder status from serviceInfo, so they always match what ServiceInfo reports. As a
 * data class, its equality and copy cover every constructor field, so changing any part of the
 * menu means building a new instance.
 */
package app.basket

import app.basket.event.BaseEvent
import basket.DomainOrderFlow
import io.LeadTimesInfo
import storefront.StoreFrontType
import variation.IndoorPartner

/**
 * items maps a string key to a MenuItem2 list, kept apart from categories and displayCategories.
 * The nullable fields, such as logoUrl, override, indoorPartner and leadTimesInfo, may be absent,
 * but every other field must be supplied.
 */
data class DisplayMenu(
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantId: String,
    val restaurantPhoneNumber: String,
    val description: String,
    val logoUrl: String?,
    val bannerUrl: String?,
    val cuisines: List<String>,
    val firstCuisineSeoName: String,
    val isNew: Boolean,
    val categories: List<DisplayCategory>,
    val items: Map<String, List<MenuItem2>>,
    val location: DisplayLocation,
    val serviceInfo: ServiceInfo,
    val allergenUrl: String,
    val alcoholLicenseId: String,
    val isHalal: Boolean,
    val isOffline: Boolean,
    val override: DisplayMenuOverride?,
    val offers: DisplayOffers,
    val isCategoryGrid: Boolean,
    val showcaseCarousels: List<ShowcaseCarousel>,
    val displayPlaceHolders: Boolean,
    val caloriesAndServings: CaloriesAndServings,
    val storeFrontType: StoreFrontType,
    val isProductGrid: Boolean,
    val isGroupOrderCreated: Boolean,
    val displayColophon: DisplayColophon?,
    val isCertifiedPharmacy: Boolean,
    val displayPharmacyCards: List<ImageSource>,
    val serviceTypeStatus: ServiceTypeStatus,
    val isDeliveredByJet: Boolean,
    val domainOrderFlow: DomainOrderFlow,
    val alternativeDeliveryStatus: BaseEvent,
    val displayCategories: List<DisplayCategory>,
    val isCarGroupOrderDisabled: Boolean,
    val isAppJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean,
    val indoorPartner: IndoorPartner?,
    val shareableLink: String?,
    val isMenuItemProductComposeVersionFeatureEnabled: Boolean,
    val leadTimesInfo: LeadTimesInfo?
) {
    /** A restaurant that only offers collection. */
    val isCollectionOnly: Boolean get() = serviceInfo.isCollectionOnly

    /** Taking collection pre-orders now, though not open for collection yet. */
    val isOpenForCollectionPreorder: Boolean get() = serviceInfo.isPreorderForCollection
}
