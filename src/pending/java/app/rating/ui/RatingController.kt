/*
 * Gives composables a RatingDisplay. Under a rating preview it is a fixed stub; otherwise it is a
 * ReviewRatingDisplay built from the current activity. The real instance is remembered per
 * activity.
 */
package app.rating.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import preview.LocalRatingPreview
import ratings.display.RatingCountDisplayFormatter

@Composable
fun rememberRatingController(): RatingDisplay =
    if (LocalRatingPreview.current) {
        remember {
            object : RatingDisplay {
                /**
                 * The stub shows raw values, for example 4.5f as "4.5" and 120 reviews as "120",
                 * and keeps the improved display off.
                 */
                override fun formatRating(rating: Float): String = rating.toString()

                override fun formatReviewCount(numberOfRatings: Int) =
                    RatingCountDisplayFormatter.DisplayRatingCountConfig(
                        numberOfRatings = numberOfRatings,
                        displayText = numberOfRatings.toString(),
                    )

                override fun isImprovedDisplayEnabled(): Boolean = false
            }
        }
    } else {
        val activity = LocalActivity.current

        remember(activity) {
            // Outside previews the activity must exist; a null one throws here.
            ReviewRatingDisplay(activity = activity!!)
        }
    }
