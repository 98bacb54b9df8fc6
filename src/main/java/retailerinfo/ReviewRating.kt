package retailerinfo

import androidx.compose.runtime.Composable
import components.RatingStars

/** A restaurant's rating and review count; [showLabel] is kept for the larger header. */
@Composable
fun ReviewRating(rating: Double, reviewCount: Int, showLabel: Boolean) {
    RatingStars(rating = rating, totalRatings = reviewCount)
}
