/*
 * Bundles an updated showcase carousel with the showcase type recorded for tracking.
 */
package app.feed.items

import app.basket.ShowcaseCarousel
import app.basket.ShowcaseType

internal data class BasketQuantityChange(
    val updatedCarousel: ShowcaseCarousel,
    val menuOriginTracking: ShowcaseType
)
