/*
 * Holds one restaurant as an immutable data class: identity and names, opening and availability
 * state, service and delivery modes, images, deals, rating, address and search matches. Nested
 * enums give the fixed value sets for its status, availability, labels, delivery type and service
 * type. Many fields are wrapped in Optional, so callers must handle absence. Because benefits is
 * an Optional list, having no benefits and having an empty benefit list are separate cases.
 */
package app.restaurant

data class Restaurant(
    val id: RestaurantId,
    val name: RestaurantName,
    val uniqueName: PartnerUniqueName,
    val brandName: Optional<BrandName>,
    val availability: AvailabilityStatus,
    val status: OpeningStatus,
    val serviceType: ServiceType2,
    val defaultDisplayRank: Int,
    val cuisines: List<Cuisine2>,
    val labels: Set<RestaurantLabel>,
    val tags: List<RestaurantTag>,
    val logoUrl: LogoUrl,
    val bannerUrl: Optional<BannerUrl>,
    val deals: List<Deal2>,
    val rating: RestaurantRating,
    val deliveryOpeningTimeLocal: Optional<Badge>,
    val collectionOpeningTimeLocal: Optional<CollectionOpeningDateTime>,
    val driveDistanceMeters: Optional<RestaurantDriveDistanceMeters>,
    val deliveryFee: Optional<DeliveryFee>,
    val address: RestaurantAddress,
    val deliveryArea: Optional<DeliveryArea>,
    val deliveryType: DeliveryType,
    val deliveryEtaMinutes: EtaMinutes,
    val collectionEtaMinutes: EtaMinutes,
    val textSearchProducts: List<TextSearchProduct>,
    val benefits: Optional<List<Benefit>>,
) {
    enum class OpeningStatus {
        OPEN,
        PREORDER,
        OFFLINE,
    }

    /**
     * Pairs a delivery state with a collection state, each being OPEN, PREORDER or OFFLINE, which
     * gives all nine pairs; the delivery state always comes first in the name.
     */
    enum class AvailabilityStatus {
        OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
    }

    /**
     * Labels are kept in a Set, so a restaurant carries each label at most once.
     */
    enum class RestaurantLabel {
        NEW,
        PREMIER,
        SPONSORED,
        DRONE_DELIVERY,
    }

    enum class DeliveryType {
        COMPANY,
        RESTAURANT,
        NONE,
    }

    enum class ServiceType2 {
        DELIVERY_ONLY,
        COLLECTION_ONLY,
        DELIVERY_AND_COLLECTION,
    }
}
