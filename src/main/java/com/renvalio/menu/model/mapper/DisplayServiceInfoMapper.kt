package com.renvalio.menu.model.mapper

import app.basket.DisplaySchedule
import app.basket.DisplayServiceInfo
import app.basket.DisplayServiceSchedules
import basket.DomainMenu
import basket.OpenStatus
import java.time.ZoneId
import java.time.ZonedDateTime
import variation.MenuOverride

/**
 * The menu's service as the item actions see it: closed when its service isn't open, temporarily
 * unavailable when the override takes that service offline, a service restricted when it isn't open.
 * The server's menus name no opening hours (only whether the restaurant is open), so neither schedule
 * names a time: an empty from-time and no working minutes, on today in the restaurant's time zone.
 */
class DisplayServiceInfoMapper {
    fun mapMenuStatus(domainMenu: DomainMenu, menuOverride: MenuOverride?): DisplayServiceInfo {
        val now = ZonedDateTime.now(runCatching { ZoneId.of(domainMenu.timeZone) }.getOrDefault(ZoneId.systemDefault()))
        val schedule = DisplaySchedule("", now.dayOfWeek, true, 0)
        return DisplayServiceInfo(
            serviceType = domainMenu.serviceType,
            isClosed = domainMenu.openStatus != OpenStatus.OPEN,
            isTemporarilyUnavailable = menuOverride?.offlineItems?.serviceTypes.orEmpty().contains(domainMenu.serviceType.rawValue),
            isDeliveryRestricted = domainMenu.deliveryStatus != OpenStatus.OPEN,
            isCollectionRestricted = domainMenu.collectionStatus != OpenStatus.OPEN,
            schedules = DisplayServiceSchedules(schedule, schedule),
        )
    }
}
