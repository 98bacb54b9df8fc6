/*
 * Reduces a menu override's temporarily-offline items to a single OfflineServiceType. The injected
 * parser classifies each raw service type. A missing override, or one with no relevant items,
 * resolves to NO_SERVICES.
 */
package com.renvalio.menu.model.mapper

import domain.OfflineServiceType
import domain.ServiceType
import app.basket.mapper.ServiceTypeParser
import variation.MenuOverride
import variation.TempOfflineItem

internal class OfflineServiceMapper(private val serviceTypeMapper: ServiceTypeParser) {

    /**
     * Keeps items whose isAvailable is set and whose type does not parse to DINE_IN. Exactly one
     * kept COLLECTION gives COLLECTION and exactly one kept DELIVERY gives DELIVERY; any other
     * non-empty result, including two COLLECTION items, gives ALL_SERVICES.
     */
    private fun resolveOfflineServices(tempOfflineItems: List<TempOfflineItem>): OfflineServiceType {
        if (tempOfflineItems.isEmpty()) return OfflineServiceType.NO_SERVICES

        val offlineServiceTypes = tempOfflineItems
            .filter {
                it.isAvailable && serviceTypeMapper.parseServiceType(it.serviceType) != ServiceType.DINE_IN
            }.map {
                it.serviceType
            }

        return when {
            offlineServiceTypes.isEmpty() -> OfflineServiceType.NO_SERVICES
            offlineServiceTypes.size == 1 && serviceTypeMapper.parseServiceType(offlineServiceTypes[0]) == ServiceType.COLLECTION -> OfflineServiceType.COLLECTION
            offlineServiceTypes.size == 1 && serviceTypeMapper.parseServiceType(offlineServiceTypes[0]) == ServiceType.DELIVERY -> OfflineServiceType.DELIVERY
            else -> OfflineServiceType.ALL_SERVICES
        }
    }

    /**
     * The elvis after the if/else supplies NO_SERVICES when the override is null.
     */
    internal fun getOfflineServices(menuOverride: MenuOverride?) = if (menuOverride != null) {
        resolveOfflineServices(menuOverride.offlineItems)
    } else {
        null
    } ?: OfflineServiceType.NO_SERVICES
}
