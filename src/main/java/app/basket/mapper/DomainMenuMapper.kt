/*
 * Builds the app's DomainMenu from a MenuManifest and a service hint. It first picks the service
 * type, then derives open statuses from that choice, and fills the remaining fields either from
 * the manifest or from fixed defaults such as null images and empty tags. The class holds no
 * state.
 */
package app.basket.mapper

import basket.DomainCategory
import basket.DomainMenu
import basket.MenuStatus
import basket.OpenStatus
import basket.ServiceType2
import basket.ServiceTypeHint
import com.renvalio.menu.network.api.MenuManifest
import storefront.StoreFrontType
import variation.AvailabilityStatus

/**
 * Turns the server's menu manifest into the menu the app shows. The menu is for the hinted service
 * when the restaurant offers it; a preferred service it does not offer gives way to the first it
 * does, a required one is kept (and the menu shows as closed for it).
 */
class DomainMenuMapper {
    fun map(serviceTypeHint: ServiceTypeHint, manifest: MenuManifest): DomainMenu {
        // Raw service values that fromRawValue cannot map are dropped, so they count as not
        // offered.
        val services = manifest.serviceTypes.mapNotNull { ServiceType2.fromRawValue(it) }
        // For example, a hint of COLLECTION against services [DELIVERY] gives DELIVERY; the same
        // hint marked required keeps COLLECTION; if no services are offered at all, the hint
        // stands.
        val serviceType = when {
            serviceTypeHint.serviceType in services || serviceTypeHint.isRequired -> serviceTypeHint.serviceType
            else -> services.firstOrNull() ?: serviceTypeHint.serviceType
        }
        // A service is open only when the manifest is open and lists it, so a required but
        // unoffered service is CLOSED even in an open restaurant.
        fun statusOf(service: ServiceType2) =
            if (manifest.open && service in services) OpenStatus.OPEN else OpenStatus.CLOSED
        val openStatus = statusOf(serviceType)
        // Cuisine slugs are lower-cased with spaces turned into hyphens, so "Fast Food" gives
        // "fast-food"; isOffline is simply the inverse of manifest.open.
        return DomainMenu(
            menuId = manifest.menuId,
            menuVersion = manifest.version(),
            restaurantId = manifest.restaurantId,
            restaurantName = manifest.restaurantName,
            restaurantSeoName = manifest.restaurantSeoName,
            description = manifest.cuisines.joinToString(", "),
            logoUrl = null,
            bannerUrl = null,
            allergenUrl = null,
            phoneNumber = null,
            postcode = manifest.postcode,
            timeZone = manifest.timeZone,
            serviceType = serviceType,
            serviceTypes = services,
            categories = manifest.categories.map { DomainCategory(it.id, it.name, "", it.itemIds, null) },
            cuisines = manifest.cuisines.map { DomainMenu.Cuisine(it, it.lowercase().replace(' ', '-')) },
            dietaryTags = emptyList(),
            tags = emptyList(),
            isOffline = !manifest.open,
            isNew = false,
            isHalal = false,
            isCertifiedPharmacy = manifest.certifiedPharmacy,
            hideOfflineItems = false,
            openStatus = openStatus,
            deliveryStatus = statusOf(ServiceType2.DELIVERY),
            collectionStatus = statusOf(ServiceType2.COLLECTION),
            status = if (openStatus == OpenStatus.OPEN) MenuStatus.OPEN else MenuStatus.CLOSED,
            closedStatus = MenuStatus.CLOSED,
            storeFrontType = manifest.storeFrontType ?: StoreFrontType.RESTAURANT,
            availabilityStatus = AvailabilityStatus.NONE,
            shareableLink = null,
        )
    }
}
