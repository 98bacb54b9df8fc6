/*
 * Shows a rating with its description and reviews callback, or a no-ratings state.
 */
package app.menu.header

interface RatingsView {
    fun showRating(
        ratingAverage: Float,
        ratingCount: Long,
        formattedRating: String,
        reviewsClickListener: () -> Unit,
    )

    fun showNoRatings()
}
