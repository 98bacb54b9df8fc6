/*
 * Draws small restaurant detail pieces: area text, rating and an offer line. Each piece reads only
 * its arguments.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Deal
import com.renvalio.app.R
import java.util.Locale
import theme.ThemeValues

/** A restaurant's area: its locality and postcode, whichever are known. */
@Composable
fun Location(locality: String?, postCode: String?) {
    // Blank or null parts are dropped before joining. Locality "Centre" with postcode "12345"
    // gives "Centre, 12345"; if both are missing the text is empty.
    Text(
        text = listOfNotNull(locality?.takeIf { it.isNotBlank() }, postCode?.takeIf { it.isNotBlank() }).joinToString(", "),
        color = ThemeValues.colors.textSecondary,
        style = ThemeValues.typography.body,
    )
}

/** A star with the rating to one decimal and the number of ratings, e.g. "★ 4.5 (120)". */
@Composable
fun RatingStars(rating: Double, totalRatings: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(R.drawable.star), contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        // The rating is formatted in the device locale, so 4.5 with 120 ratings reads "4.5 (120)"
        // in English and "4,5 (120)" in German.
        Text(
            text = String.format(Locale.getDefault(), "%.1f (%d)", rating, totalRatings),
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.bodySmall,
        )
    }
}

/** A restaurant's offer, with its offer icon; nothing when the deal has no title. */
@Composable
fun DealsList(deal: Deal) {
    // A blank title, such as "" or spaces only, draws nothing at all, not even the icon.
    if (deal.title.isBlank()) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(R.drawable.ic_pie_benefits_offer), contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(text = deal.title, color = ThemeValues.colors.onSurface, style = ThemeValues.typography.bodySmall)
    }
}
