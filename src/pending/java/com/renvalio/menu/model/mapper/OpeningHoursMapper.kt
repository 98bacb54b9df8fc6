/*
 * Derives a menu's service status, display schedules and delivery estimate from the base menu and
 * an optional override. Open and preorder flags compare the current and next statuses against
 * MenuStatus values. Each schedule's end time and day come from its start time plus
 * durationMinutes, rolling the day forward when the end passes midnight. The estimate uses the
 * override's ETA window when it is valid, otherwise a range derived from the current schedule's
 * duration.
 */
package com.renvalio.menu.model.mapper

import basket.AppBarVariant
import basket.DomainMenu
import basket.DomainSchedules
import basket.MenuStatus
import basket.ServiceType
import app.basket.DisplaySchedule
import display.DisplaySchedules
import app.basket.Eta
import app.basket.ServiceInfo
import java.time.DayOfWeek
import java.time.LocalTime
import variation.EtaWindow
import variation.MenuOverride

private const val NO_DELIVERY_TIME = 0
private const val DEFAULT_DELIVERY_TIME_MIN_BUFFER = 10
private const val DEFAULT_PICKUP_TIME_MIN_BUFFER = 15

class OpeningHoursMapper {

    fun mapMenuStatus(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?
    ): ServiceInfo =
        ServiceInfo(
            currentServiceType = domainMenu.serviceType,
            isCurrentOpen = domainMenu.status == MenuStatus.OPEN,
            isNextOpen = domainMenu.nextStatus == MenuStatus.OPEN,
            isCurrentPreorder = domainMenu.status == MenuStatus.PREORDER,
            isNextPreorder = domainMenu.nextStatus == MenuStatus.PREORDER,
            isCollectionOnly = domainMenu.isCollectionOnly(),
            isDeliveryOnly = domainMenu.isDeliveryOnly(),
            schedule = mapSchedules(domainMenu.schedules),
            deliveryTime = mapDeliveryTime(menuOverride, domainMenu)
        )

    /**
     * A menu offering both or neither of collection and delivery is neither collection-only nor
     * delivery-only.
     */
    private fun DomainMenu.isCollectionOnly(): Boolean =
        serviceTypes.contains(ServiceType.COLLECTION) && !serviceTypes.contains(ServiceType.DELIVERY)

    private fun DomainMenu.isDeliveryOnly(): Boolean =
        serviceTypes.contains(ServiceType.DELIVERY) && !serviceTypes.contains(ServiceType.COLLECTION)

    private fun mapSchedules(schedules: DomainSchedules): DisplaySchedules =
        DisplaySchedules(
            current = DisplaySchedule(
                endTime = schedules.current.formatEndTime(),
                dayOfWeek = schedules.current.getDay(),
                isOpen = schedules.current.isOpen(),
                durationMinutes = schedules.current.durationMinutes
            ),
            next = DisplaySchedule(
                endTime = schedules.next.formatEndTime(),
                dayOfWeek = schedules.next.getDay(),
                isOpen = schedules.next.isOpen(),
                durationMinutes = schedules.next.durationMinutes
            )
        )

    private fun mapDeliveryTime(menuOverride: MenuOverride?, domainMenu: DomainMenu): Eta =
        menuOverride?.let {
            // A null override gives Eta.Unknown, but an override with an unusable window falls
            // back to the schedule-based default range instead.
            when (val eta = mapEta(it.deliveryAdjustment.eta)) {
                is Eta.Range -> eta
                is Eta.Unknown -> defaultTimeRange(domainMenu.schedules)
            }
        } ?: Eta.Unknown

    /**
     * Takes the first five characters as "HH:mm"; a shorter startTime makes substring throw.
     */
    private fun AppBarVariant.formatStartTime(): String = this.startTime.substring(0, 5)

    /**
     * LocalTime wraps at midnight, so a 22:00 start with 180 minutes ends at "01:00".
     */
    private fun AppBarVariant.formatEndTime(): String =
        LocalTime.parse(formatStartTime()).plusMinutes(durationMinutes.toLong()).toString()

    private fun AppBarVariant.getDay(): DayOfWeek =
        this.calculateDayOffset().takeIf { it != 0 }
            ?.let { this.day.plus(it.toLong()) }
            ?: this.day

    /**
     * Start 22:00 with 180 minutes gives 79200 + 10800 = 90000 seconds, and 90000 / 86400 = 1, so
     * getDay moves the day forward by one; a result of 0 keeps the original day.
     */
    private fun AppBarVariant.calculateDayOffset(): Int {
        val startTime = LocalTime.parse(formatStartTime())
        val durationInSeconds = startTime.toSecondOfDay() + durationMinutes * 60
        return durationInSeconds / 86400
    }

    private fun AppBarVariant.isSameDay(): Boolean = this.calculateDayOffset() == 0

    /**
     * A schedule counts as open only when it is not flagged isNextDay and also ends on the day it
     * starts.
     */
    private fun AppBarVariant.isOpen(): Boolean = when (isNextDay) {
        false -> isSameDay()
        true -> false
    }

    /**
     * A 40-minute current duration gives max(0, 40 - 10) = 30, so the range is 30 to 45; durations
     * of 10 minutes or less clamp to a 0 to 15 range.
     */
    private fun defaultTimeRange(schedules: DomainSchedules): Eta = schedules.current.let {
        maxOf(
            NO_DELIVERY_TIME,
            it.durationMinutes - DEFAULT_DELIVERY_TIME_MIN_BUFFER
        )
    }.let { Eta.Range(it, it + DEFAULT_PICKUP_TIME_MIN_BUFFER) }

    private fun mapEta(eta: EtaWindow?): Eta =
        if (eta?.containsTimes() == true) {
            Eta.Range(
                min = eta.min.toInt(),
                max = eta.max.toInt()
            )
        } else {
            Eta.Unknown
        }

    /**
     * A window is used only if both ends are positive and min is strictly below max, so min 20 and
     * max 35 becomes a range, while equal ends or a zero end become Unknown.
     */
    private fun EtaWindow.containsTimes(): Boolean =
        this.min > 0 && this.max > 0 && this.min < this.max
}
