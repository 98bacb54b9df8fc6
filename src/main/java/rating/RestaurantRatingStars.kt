/*
 * Shows a star icon and one line of rating text, and can also supply a single spoken description.
 * The visible text and the spoken text are built from the same formatted rating, so the two agree.
 * When verbalized, the row merges its children for accessibility under that one description.
 * maxNumberOfStars is used only in speech.
 */
package rating

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.renvalio.app.R
import java.util.Locale

/**
 * A restaurant's star rating with its count, e.g. "4.6 (812)": one star icon, the rating to one
 * decimal and the count in brackets ("(0)" reads as no count when [isRatingCountMissing]). With
 * [isVerbalized] screen readers hear "Rated 4.6 out of 5 from 812 ratings".
 */
@Composable
fun RestaurantRatingStars(
    ratingCount: Int,
    modifier: Modifier,
    rating: Float,
    maxNumberOfStars: Int,
    isVerbalized: Boolean,
    isRatingCountMissing: Boolean,
    colorFilter: ColorFilter,
    textColor: Color,
    showTextAsApproximate: Boolean,
) {
    // Locale.UK fixes the decimal point, so 4.56 becomes "4.6" even where the device locale would
    // write "4,6".
    val ratingText = String.format(Locale.UK, "%.1f", rating)
    val countText = if (isRatingCountMissing) "" else " ($ratingCount)"
    // For rating 4.6, five stars and 812 ratings this reads "Rated 4.6 out of 5 from 812 ratings",
    // or just "Rated 4.6 out of 5" when the count is missing. The "~" is never spoken.
    val spoken = "Rated $ratingText out of $maxNumberOfStars" + if (isRatingCountMissing) "" else " from $ratingCount ratings"
    Row(
        modifier = if (isVerbalized) modifier.semantics(mergeDescendants = true) { contentDescription = spoken } else modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon, so it has no description of its own.
        Image(painterResource(R.drawable.ic_pie_reaction_star_filled), contentDescription = null, colorFilter = colorFilter)
        // With showTextAsApproximate and a count of 812, this shows "~4.6 (812)".
        Text(
            text = (if (showTextAsApproximate) "~" else "") + ratingText + countText,
            modifier = Modifier.padding(start = 2.dp),
            color = textColor,
            style = AppTheme.typography.bodySmall,
        )
    }
}
