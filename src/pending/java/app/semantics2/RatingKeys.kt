package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.RatingSize
import com.privomex.pie2.components.RatingVariant

/**
 * Keys for semantics properties specific to Rating.
 */
internal object RatingKeys {
    val ratingSize: SemanticsPropertyKey<RatingSize> = SemanticsPropertyKey("rating-size")
    val ratingVariant: SemanticsPropertyKey<RatingVariant> = SemanticsPropertyKey("rating-variant")
    /**
     * Holds the rating as passed in, unrounded, unlike values set through the accessibility
     * action.
     */
    val ratingValue: SemanticsPropertyKey<Float> = SemanticsPropertyKey("rating-value")
}
