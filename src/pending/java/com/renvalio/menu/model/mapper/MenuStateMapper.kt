/*
 * Builds the ServiceTypeStatus for a menu. It first resolves the offline service type from the
 * override through OfflineServiceMapper. It then combines that type with the menu's open state and
 * with the collection/delivery availability in ServiceInfo to set the restaurant-offline,
 * collection-online, delivery-online and offline-no-services flags. Every flag depends on the
 * resolved offline type, so that lookup comes first.
 */
package com.renvalio.menu.model.mapper

import availability.isCollectionServiceAvailable
import availability.isDeliveryServiceAvailable
import domain.DomainMenu
import domain.DomainOrderFlow
import domain.MenuHelper
import domain.OfflineServiceType
import domain.OpenStatus
import domain.ServiceType
import app.basket.ServiceInfo
import app.basket.ServiceTypeStatus
import variation.MenuOverride

internal class MenuStateMapper(
    private val tempOfflineMapper: OfflineServiceMapper,
) {
    /**
     * True only when both services are available and the offline type is NO_SERVICES.
     */
    private fun isOfflineNoServices(serviceInfo: ServiceInfo, offlineServices: OfflineServiceType): Boolean {
        return isOnlineAvailable(serviceInfo) && offlineServices == OfflineServiceType.NO_SERVICES
    }

    private fun isDeliveryAvailable(serviceInfo: ServiceInfo, offlineServices: OfflineServiceType): Boolean {
        // Delivery is online in two cases: delivery is the only available service and the offline
        // type is DELIVERY or NO_SERVICES, or both services are available and the offline type is
        // exactly DELIVERY. For example, both available with NO_SERVICES gives false here and in
        // the collection check; that case is reported by isOfflineNoServices instead.
        return (!isCollectionServiceAvailable(serviceInfo) && isDeliveryServiceAvailable(serviceInfo) && isDeliveryCompatible(offlineServices)) ||
            (isOnlineAvailable(serviceInfo) && offlineServices == OfflineServiceType.DELIVERY)
    }

    /**
     * Mirrors isDeliveryAvailable: either collection is the only available service with a
     * compatible offline type, or both are available and the offline type is exactly COLLECTION.
     */
    private fun isCollectionAvailable(serviceInfo: ServiceInfo, offlineServices: OfflineServiceType): Boolean {
        return (isCollectionServiceAvailable(serviceInfo) && !isDeliveryServiceAvailable(serviceInfo) && isCollectionCompatible(offlineServices)) ||
            (isOnlineAvailable(serviceInfo) && offlineServices == OfflineServiceType.COLLECTION)
    }

    private fun isDeliveryCompatible(offlineService: OfflineServiceType): Boolean {
        return offlineService == OfflineServiceType.DELIVERY || offlineService == OfflineServiceType.NO_SERVICES
    }

    private fun isCollectionCompatible(offlineService: OfflineServiceType): Boolean {
        return offlineService == OfflineServiceType.COLLECTION || offlineService == OfflineServiceType.NO_SERVICES
    }

    private fun isOnlineAvailable(serviceInfo: ServiceInfo): Boolean {
        return isCollectionServiceAvailable(serviceInfo) && isDeliveryServiceAvailable(serviceInfo)
    }

    /**
     * Every branch that matches returns true, so branch order does not change the result. A
     * single-service menu is closed when its one service equals the offline type; for example,
     * [COLLECTION] with COLLECTION gives true, while [COLLECTION, DELIVERY] with COLLECTION falls
     * through to false.
     */
    private fun isMenuClosedForService(menu: DomainMenu, offlineService: OfflineServiceType): Boolean {
        val offlineCollectionServiceOpen = menu.serviceTypes.contains(ServiceType.COLLECTION) && offlineService == OfflineServiceType.COLLECTION
        val offlineDeliveryServiceOpen = menu.serviceTypes.contains(ServiceType.DELIVERY) && offlineService == OfflineServiceType.DELIVERY

        return when {
            menu.isTemporarilyUnavailable -> true
            menu.openStatus == OpenStatus.CLOSED && menu.deliveryStatus == OpenStatus.CLOSED -> true
            offlineService == OfflineServiceType.ALL_SERVICES -> true
            menu.serviceTypes.size == 1 && (offlineCollectionServiceOpen || offlineDeliveryServiceOpen) -> true
            else -> false
        }
    }

    internal fun mapMenuState(
        currentServiceType: ServiceType,
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        serviceInfo: ServiceInfo,
        isGroupOrderCreated: Boolean,
        domainOrderFlow: DomainOrderFlow,
    ): ServiceTypeStatus {
        // getOfflineServices never returns null; a missing override yields NO_SERVICES.
        val offlineService = tempOfflineMapper.getOfflineServices(menuOverride)
        val isRestaurantOffline = isMenuClosedForService(domainMenu, offlineService)

        return ServiceTypeStatus(
            orderMode = MenuHelper.orderMode(domainOrderFlow),
            currentServiceType = currentServiceType,
            isGroupOrderCreated = isGroupOrderCreated,
            offlineService = offlineService,
            isRestaurantOffline = isRestaurantOffline,
            isCollectionOnline = isCollectionAvailable(serviceInfo, offlineService),
            isDeliveryOnline = isDeliveryAvailable(serviceInfo, offlineService),
            isOfflineNoServices = isOfflineNoServices(serviceInfo, offlineService),
            serviceInfo = serviceInfo,
        )
    }
}
