/*
 * Declares the three semantics keys that record a rating's size, variant and current value.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.Rating2

/**
 * Keys for semantics properties specific to Rating.
 */
internal object RatingKeys {
    val ratingSize: SemanticsPropertyKey<PieSize2> = SemanticsPropertyKey("rating-size")
    val ratingVariant: SemanticsPropertyKey<Rating2> = SemanticsPropertyKey("rating-variant")
    /**
     * Stores the rating exactly as passed in, for example 3.5, without the rounding used for
     * accessibility changes.
     */
    val ratingValue: SemanticsPropertyKey<Float> = SemanticsPropertyKey("rating-value")
}
