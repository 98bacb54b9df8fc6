package com.renvalio.analytics.carousel

/** An item seen in a tracked carousel: its place (from 1) and its id. */
data class CarouselItem(val position: Int, val id: String)
