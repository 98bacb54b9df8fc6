package app.review.ui

import text.LocalizedText

/** A card of the top-up carousel: the partner, its delivery time line and what a screen reader says of it. */
data class DomainSearchScreenState(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val hasAdditionalOffers: Boolean,
    val delaySubtitle: LocalizedText,
    val itemListenerAccessibility: LocalizedText,
)
