package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.progressSemantics
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.Rating2
import com.privomex.pie2.utils.AccessibleSlider
import kotlin.math.roundToInt

/**
 * The size of the Rating, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.ratingSize: PieSize2 by RatingKeys.ratingSize

/**
 * The variant of the Rating, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.ratingVariant: Rating2 by RatingKeys.ratingVariant

/**
 * The value of the Rating, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.ratingValue: Float by RatingKeys.ratingValue

/**
 * Applies accessibility properties for an [Rating] component to a [Modifier].
 *
 * @param accessibilityInfo The Rating accessibility info.
 * @param onProgressChange Called with the new Rating value when it is changed through accessibility.
 * @param rating The current Rating value.
 * @param size The [PieSize2] size of the rating icon.
 * @param variant The [Rating2] variant of the rating component.
 */
internal fun Modifier.rating(
    accessibilityInfo: AccessibleSlider,
    onProgressChange: (Float) -> Unit,
    rating: Float,
    size: PieSize2,
    variant: Rating2,
): Modifier = this.semantics {
    ratingSize = size
    ratingVariant = variant
    ratingValue = rating
}.run {
    // Only interactive ratings get progress semantics, over the range 0 to 5.
    if (variant is Rating2.InteractiveRating) {
        progressSemantics(rating, 0F..5F, 4)
    } else {
        this
    }
}.clearAndSetSemantics {
    // A null description is skipped rather than set.
    accessibilityInfo.contentDescription?.let { contentDescription = it }
    stateDescription = accessibilityInfo.stateDescription(rating, 5)
    if (variant is Rating2.InteractiveRating) {
        // Only interactive ratings offer the progress action, so other ratings cannot be changed
        // through accessibility.
        setProgress {
            updateRatingValue(rating, onProgressChange, it)
        }
    }
}

/**
 * Rounds [progress] to a whole rating value between 0 and 5. If it differs from [ratingInfo],
 * [ratingChangeBehavior] is invoked with the new value.
 *
 * @param ratingInfo The current rating value
 * @param ratingChangeBehavior The callback function to update the Rating value.
 * @param progress The progress value used to calculate the new Rating value.
 * @return Returns `true` if the rating value was successfully updated, `false` otherwise.
 */

private fun updateRatingValue(
    ratingInfo: Float,
    ratingChangeBehavior: (Float) -> Unit,
    progress: Float,
): Boolean {
    // Progress is rounded to the nearest whole value and then clamped, e.g. 3.6 -> 4.0, 7.2 ->
    // 5.0, -1.0 -> 0.0. A NaN progress makes roundToInt throw.
    val newRatingValue =
        progress.roundToInt().coerceIn(
            0,
            5,
        ).toFloat()
    // When the value is unchanged, the callback is skipped and false reports that the action had
    // no effect.
    if (newRatingValue != ratingInfo) {
        ratingChangeBehavior(newRatingValue)
        return true
    } else {
        return false
    }
}
