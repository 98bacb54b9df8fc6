package app.basket

import basket.ServiceType2
import app.menu.ServiceType3

/**
 * Equality covers all nine properties. A new property must be added to equals, hashCode and
 * toString together, or equal objects could hash differently.
 */
class ServiceTypeStatus(
    val isTopUpOrder: Boolean,
    val currentServiceType: ServiceType2,
    val isGroupOrderCreated: Boolean,
    val serviceTypeOffline: ServiceType3,
    val isRestaurantOffline: Boolean,
    val isOnlyDelivery: Boolean,
    val isOnlyCollection: Boolean,
    val isDeliveryAndCollection: Boolean,
    val serviceInfo: ServiceInfo,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceTypeStatus) return false

        if (isTopUpOrder != other.isTopUpOrder) return false
        if (currentServiceType != other.currentServiceType) return false
        if (isGroupOrderCreated != other.isGroupOrderCreated) return false
        if (serviceTypeOffline != other.serviceTypeOffline) return false
        if (isRestaurantOffline != other.isRestaurantOffline) return false
        if (isOnlyDelivery != other.isOnlyDelivery) return false
        if (isOnlyCollection != other.isOnlyCollection) return false
        if (isDeliveryAndCollection != other.isDeliveryAndCollection) return false
        if (serviceInfo != other.serviceInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // The same nine fields are mixed in declaration order, multiplying by 31 each step.
        // Reordering changes hash values but not whether equal objects hash alike.
        var result = isTopUpOrder.hashCode()
        result = 31 * result + currentServiceType.hashCode()
        result = 31 * result + isGroupOrderCreated.hashCode()
        result = 31 * result + serviceTypeOffline.hashCode()
        result = 31 * result + isRestaurantOffline.hashCode()
        result = 31 * result + isOnlyDelivery.hashCode()
        result = 31 * result + isOnlyCollection.hashCode()
        result = 31 * result + isDeliveryAndCollection.hashCode()
        result = 31 * result + serviceInfo.hashCode()
        return result
    }

    /**
     * Lists every property, so logs show the full state.
     */
    override fun toString(): String =
        "ServiceTypeStatus(isTopUpOrder=$isTopUpOrder, currentServiceType=$currentServiceType, isGroupOrderCreated=$isGroupOrderCreated, serviceTypeOffline=$serviceTypeOffline, isRestaurantOffline=$isRestaurantOffline, isOnlyDelivery=$isOnlyDelivery, isOnlyCollection=$isOnlyCollection, isDeliveryAndCollection=$isDeliveryAndCollection, serviceInfo=$serviceInfo)"
}
