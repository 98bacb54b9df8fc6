package basket

import storefront.StoreFrontType
import variation.AvailabilityStatus

/** A restaurant's menu for one service type: the restaurant, its state and its categories. */
data class DomainMenu(
    val menuId: String,
    val menuVersion: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantSeoName: String,
    val description: String,
    val logoUrl: String?,
    val bannerUrl: String?,
    val allergenUrl: String?,
    val phoneNumber: String?,
    val postcode: String,
    val timeZone: String,
    val serviceType: ServiceType2,
    val serviceTypes: List<ServiceType2>,
    val categories: List<DomainCategory>,
    val cuisines: List<Cuisine>,
    val dietaryTags: List<String>,
    val tags: List<String>,
    val isOffline: Boolean,
    val isNew: Boolean,
    val isHalal: Boolean,
    val isCertifiedPharmacy: Boolean,
    val hideOfflineItems: Boolean,
    val openStatus: OpenStatus,
    val deliveryStatus: OpenStatus,
    val collectionStatus: OpenStatus,
    val status: MenuStatus,
    val closedStatus: MenuStatus,
    val storeFrontType: StoreFrontType,
    val availabilityStatus: AvailabilityStatus,
    val shareableLink: String?,
    val childCategoryMap: Map<String, List<String>>? = null,
) {
    val services: List<ServiceType2> get() = serviceTypes
    val restaurantPhoneNumber: String? get() = phoneNumber
    val isDeliveryOnly: Boolean get() = serviceTypes == listOf(ServiceType2.DELIVERY)
    val isCollectionOnly: Boolean get() = serviceTypes == listOf(ServiceType2.COLLECTION)
    val categoryIdToSubCategoryIds: Map<String, List<String>> get() = childCategoryMap.orEmpty()
    /** A certified pharmacy's menu holds items with sensitive information, which need the customer's consent. */
    val hasSensitiveInformation: Boolean get() = isCertifiedPharmacy
    /** Open for dine-in when the restaurant is open and offers it, as [deliveryStatus] and [collectionStatus] are. */
    val dineInStatus: OpenStatus get() = if (ServiceType2.DINE_IN in serviceTypes) openStatus else OpenStatus.CLOSED

    data class Cuisine(val name: String, val seoName: String)
}

/** A menu category: its item ids in menu order and the categories it links to. */
data class DomainCategory(
    val id: String,
    val name: String,
    val description: String,
    val itemIds: List<String>,
    val imageUrl: String?,
    val relatedIds: List<String> = emptyList(),
)

enum class OpenStatus { OPEN, CLOSED, PREORDER }

enum class MenuStatus { OPEN, PREORDER, CLOSED }
