/*
 * App event with carousel items and conversation id; the private componentId still counts in
 * equality.
 */
package app.basket.event

import com.renvalio.analytics.carousel.CarouselItem

data class TrackSnowplowCrossSellImpressionEvent(
    val items: List<CarouselItem>,
    val conversationId: String,
    private val componentId: String
) : AppEvent()
