/*
 * Pairs a carousel analytics action with its conversation and component ids, sent as an AppEvent.
 */
package app.basket.event

import com.renvalio.analytics.carousel.CarouselAction

data class LogCarouselAction(
    val carouselAction: CarouselAction,
    val conversationId: String,
    val componentId: String
) : AppEvent()
