package com.renvalio.analytics.carousel

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** A carousel's tracking fields for one interaction: the component, the content and the items seen. */
data class SnowplowCarouselTrackingData(
    val componentName: String,
    val componentType: String,
    val contentId: String,
    val conversationId: String,
    val items: List<CarouselItem>,
)

/**
 * How a carousel is tracked: its [conversationId] and [componentId], the id of the item at each
 * place ([itemIdAt], for the first [itemCount] places) and where its tracking data goes.
 */
class CarouselTrackingParams(
    val conversationId: String,
    val componentId: String,
    val contentId: String,
    val itemCount: Int,
    val itemIdAt: (Int) -> String,
    val trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
)

/** Sends carousel clicks to analytics. */
class EventTracker(private val eventLogger: EventLogger) {
    fun trackClickedItem(
        componentName: String,
        componentType: String,
        contentId: String,
        position: String,
        itemId: String,
        conversationId: String,
    ) {
        eventLogger.logEvent(
            TrackingEvent.builder("carousel_click")
                .addData("component_name", componentName)
                .addData("component_type", componentType)
                .addData("content_id", contentId)
                .addData("content_position", position)
                .addData("item_id", itemId)
                .addData("api_conversationId", conversationId)
                .build(),
        )
    }
}
