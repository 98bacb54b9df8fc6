/*
 * Builds the localized labels for delivery and collection times and for service status from
 * ServiceInfo. Times come either from a minutes or ETA value, shown only with the ETA feature flag
 * on, or from a schedule rendered by createScheduleLabels; the status label combines the schedules
 * with the availability flags and the offline service type.
 */
package menu

import accessibility.AccessibilityStrings
import app.basket.DisplaySchedule
import app.basket.Eta
import app.basket.ServiceInfo
import basket.ServiceType3
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument
import java.time.format.TextStyle
import java.util.Locale

fun getDeliveryTimeLabels(
    serviceInfo: ServiceInfo, isEtasMenuFeatureEnabled: Boolean
): List<LocalizedText>? {
    // The minutes case wins over the schedule: with hasMinutes set but zero minutes or the flag
    // off, the result is null and the schedule is not used.
    return when {
        serviceInfo.hasMinutes -> createMinutesLabel(
            serviceInfo.schedules.first.workingTime,
            isEtasMenuFeatureEnabled
        )?.let(::listOf)
        serviceInfo.hasSchedule -> createScheduleLabels(serviceInfo.schedules.first)
        else -> null
    }
}

private fun createMinutesLabel(
    workingTimeMinutes: Int, isEtasMenuFeatureEnabled: Boolean
): LocalizedText? {
    return if (workingTimeMinutes > 0 && isEtasMenuFeatureEnabled) {
        LocalizedText.fromResourceWithNumber(
            AccessibilityStrings.label_time_minutes, workingTimeMinutes
        )
    } else {
        null
    }
}

fun getCollectionTimeLabels(
    serviceInfo: ServiceInfo, isEtasMenuFeatureEnabled: Boolean
): List<LocalizedText>? {
    // Same priority as for delivery: an ETA that is not a range, or a disabled flag, gives null
    // rather than the second schedule.
    return when {
        serviceInfo.hasEta -> createEtaLabel(
            serviceInfo.eta,
            isEtasMenuFeatureEnabled
        )?.let(::listOf)

        serviceInfo.hasSecondSchedule -> createScheduleLabels(serviceInfo.schedules.second)
        else -> null
    }
}

private fun createEtaLabel(
    eta: Eta,
    isEtasMenuFeatureEnabled: Boolean
): LocalizedText? {
    return if (eta is Eta.Range && isEtasMenuFeatureEnabled) {
        LocalizedText.fromResource(
            MenuStrings.label_service_type_toggle,
            MessageArgument.NumberArgument(eta.min),
            MessageArgument.NumberArgument(eta.max)
        )
    } else {
        null
    }
}


private fun createScheduleLabels(schedule: DisplaySchedule): List<LocalizedText> {
    // A same-day schedule shows "from" and the time; otherwise the short day name in the device's
    // default locale comes first.
    return if (schedule.isSameDay) {
        listOf(
            LocalizedText.fromResource(MenuStrings.from),
            LocalizedText.fromText(schedule.fromTime)
        )
    } else {
        listOf(
            LocalizedText.fromText(schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())),
            LocalizedText.fromResource(MenuStrings.from),
            LocalizedText.fromText(schedule.fromTime),
        )
    }
}

fun getServiceStatusLabel(
    serviceInfo: ServiceInfo,
    serviceTypeOffline: ServiceType3
): text.LocalizedText? {
    return when {
        serviceInfo.hasSchedule -> LocalizedText.fromResource(
            MenuStrings.menu_collect,
            text.MessageArgument.LocalizedListArgument(
                createScheduleLabels(serviceInfo.schedules.first)
            )
        )

        serviceInfo.hasSecondSchedule -> LocalizedText.fromResource(
            MenuStrings.menu_delivery,
            text.MessageArgument.LocalizedListArgument(
                createScheduleLabels(serviceInfo.schedules.second)
            )
        )

        // Reached only without schedules: when delivery is unavailable and not the offline type,
        // collection decides; both unavailable with ALL_SERVICES offline gives null, while a
        // DELIVERY offline type skips to the delivery-only label.
        !serviceInfo.isDeliveryAvailable
                && serviceTypeOffline != ServiceType3.DELIVERY -> if (!serviceInfo.isCollectionAvailable && serviceTypeOffline != ServiceType3.COLLECTION) {
            null
        } else {
            LocalizedText.fromResource(MenuStrings.only_collection_is_available)
        }
        else -> LocalizedText.fromResource(MenuStrings.only_delivery_is_available)
    }
}
