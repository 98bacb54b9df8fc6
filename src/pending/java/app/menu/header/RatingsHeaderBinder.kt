/*
 * Decides how a header's ratings are shown and builds their description text from Android string
 * resources through the held Activity. Ratings come either from explicit values or from an
 * Intent's extras. Both paths end in bindRating.
 */
package app.menu.header

import android.app.Activity
import android.content.Intent
import app.menu2.MenuHeaderNewTagFeature
import resources2.MenuStrings

class RatingsHeaderBinder(
    private val context: Activity,
    private val menuHeaderNewTagFeature: MenuHeaderNewTagFeature,
) {

    /**
     * Does nothing when the intent or its extras are null or the average key is absent. A missing
     * count becomes 0, and the stored Double average is narrowed to Float.
     */
    fun bindRatingFromIntent(
        intent: Intent?,
        isRestaurantNew: Boolean,
        reviewsClickListener: () -> Unit,
        view: RatingsView,
    ) {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.containsKey(KEY_RATING_AVERAGE)) {
                bindRating(
                    ratingAverage = extras.getDouble(KEY_RATING_AVERAGE).toFloat(),
                    ratingCount = extras.getInt(KEY_RATING_COUNT, 0).toLong(),
                    isRestaurantNew = isRestaurantNew,
                    reviewsClickListener = reviewsClickListener,
                    view = view
                )
            }
        }
    }

    fun bindRating(
        ratingAverage: Float,
        ratingCount: Long,
        isRestaurantNew: Boolean,
        reviewsClickListener: () -> Unit,
        view: RatingsView,
    ) {
        val ratingCountString = getRatingCountText(ratingCount)
        // An average of exactly 0f uses the fixed no-average text. Otherwise the two resource
        // strings, formatted with values such as 4.5 and 120, are joined by one space.
        val ratingBarContentDescriptionString = when (ratingAverage) {
            0f ->
                context.resources.getString(MenuStrings.rating_bar_average_none_content_description)

            else ->
                "${getRatingAverageDescription(ratingAverage)} $ratingCountString"
        }

        // A new restaurant with zero ratings gets the no-ratings state only when the new-tag
        // feature is on; otherwise showRating runs. The description is built either way.
        if (isRestaurantNew && ratingCount == 0L && menuHeaderNewTagFeature.isFeatureEnabled) {
            view.showNoRatings()
        } else {
            view.showRating(
                ratingAverage = ratingAverage,
                ratingCount = ratingCount,
                formattedRating = ratingBarContentDescriptionString,
                reviewsClickListener = reviewsClickListener
            )
        }
    }

    fun bindNoRating(view: RatingsView) {
        view.showNoRatings()
    }

    private fun getRatingAverageDescription(ratingAverage: Float): String {
        return context.resources.getString(MenuStrings.rating_bar_average_content_description, ratingAverage)
    }

    private fun getRatingCountText(ratingCount: Long): String {
        return context.resources.getString(MenuStrings.rating_count, ratingCount)
    }

    private companion object {
        const val KEY_RATING_AVERAGE = "rating_average"
        const val KEY_RATING_COUNT = "rating_count"
    }
}
