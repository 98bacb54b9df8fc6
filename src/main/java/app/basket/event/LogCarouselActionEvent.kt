package app.basket.event

import com.renvalio.analytics.carousel.CarouselItem

/** A brand's cross-sell carousel was seen with these [items], for tracking. */
data class LogCarouselActionEvent(
    val items: List<CarouselItem>,
    val conversationId: String,
    val componentId: String,
) : AppEvent()
