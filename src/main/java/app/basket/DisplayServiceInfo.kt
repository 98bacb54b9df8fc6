package app.basket

import basket.ServiceType2

/** Whether the menu's service can take an item action now, and the services' schedules. */
data class DisplayServiceInfo(
    val serviceType: ServiceType2,
    val isClosed: Boolean,
    val isTemporarilyUnavailable: Boolean,
    val isDeliveryRestricted: Boolean,
    val isCollectionRestricted: Boolean,
    val schedules: DisplayServiceSchedules,
)

/** When delivery and collection are next available. */
class DisplayServiceSchedules(private val delivery: DisplaySchedule, private val collection: DisplaySchedule) {
    fun delivery(): DisplaySchedule = delivery

    fun collection(): DisplaySchedule = collection
}
