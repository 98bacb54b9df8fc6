package destination

import app.routing.AppLanguage

/** A restaurant's reviews list; [isDeepLink] when it was opened from a reviews link. */
data class ReviewsDestination(
    val restaurantId: String,
    val restaurantName: String,
    val ratingCount: Long,
    val rating: Double,
    val isDeepLink: Boolean,
    val restaurantSeoName: String,
) : AppLanguage
