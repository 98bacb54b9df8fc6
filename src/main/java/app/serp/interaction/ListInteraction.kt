package app.serp.interaction

/** A carousel's item seen in the results list: the list processor's `handleListInteraction` takes these. */
typealias ListInteraction = com.renvalio.analytics.carousel.CarouselItem
