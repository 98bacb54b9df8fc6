/*
 * Makes the basket page's tracking events. Each function returns a new TrackingEvent with a fixed
 * name, and carries data only for the summary map or the list of item maps.
 */
package menuevents

import com.renvalio.analytics.events.TrackingEvent

/** The basket page's analytics events. */
object MenuEvents {
    fun cityPickerClicked() = TrackingEvent("basket_city_picker_clicked", emptyMap())

    fun helpClicked() = TrackingEvent("basket_help_clicked", emptyMap())

    fun basketViewed() = TrackingEvent("basket_viewed", emptyMap())

    fun basketSummaryViewed(summary: Map<String, Any?>) = TrackingEvent("basket_summary_viewed", summary)

    fun basketItemsViewed(items: List<Map<String, Any?>>) = TrackingEvent("basket_items_viewed", mapOf("items" to items))
}
