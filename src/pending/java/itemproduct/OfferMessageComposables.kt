/*
 * Shows an optional offer line on the item product screen. OfferMessage picks a layout from the
 * OfferState subtype: a standard offer gets a round icon badge followed by text, and an exclusive
 * offer is handed to DisplayedExclusiveText. A null offer draws nothing. The caller's modifier is
 * applied only to the outer row of the chosen layout, and each layout has its own test tag so
 * tests can tell them apart.
 */
package itemproduct

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.DisplayedExclusiveText
import icon.DrawableResources
import app.theme.AppTheme
import itemproduct.ItemProductContent.OfferState
import itemproduct.ItemProductContent.OfferState.ExclusiveOfferState
import itemproduct.ItemProductContent.OfferState.StandardOfferState
import text.LocalizedText

@Composable
fun OfferMessage(
    offer: OfferState?,
    modifier: Modifier = Modifier,
) {
    when (offer) {
        is StandardOfferState -> StandardOffer(offer, modifier)
        is ExclusiveOfferState -> ExclusiveOffer(offer, modifier)
        // Emitting nothing here means the screen keeps no empty gap when there is no offer.
        null -> Unit
    }
}

@Composable
private fun StandardOffer(offer: StandardOfferState, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is a 20dp circle with the theme background. The icon inside is inset by 1dp on
        // each side, so the glyph itself is drawn at 18dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(20.dp)
                .background(AppTheme.colors.offerIconBackground, CircleShape)
        ) {
            // The icon has no content description because the offer text next to it already
            // carries the meaning.
            Icon(
                painter = painterResource(id = DrawableResources.ic_pie_benefits_offer),
                contentDescription = null,
                modifier = Modifier
                    .padding(1.dp)
                    .fillMaxSize()
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacing.small))
        // With weight(1f, fill = false) the text takes only the width it needs but can shrink to
        // the space left after the badge and spacer. It is never pushed outside the row.
        Text(
            text = offer.text,
            style = AppTheme.typography.body,
            color = AppTheme.colors.offerText,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag("ITEM_STANDARD_OFFER"),
        )
    }
}

@Composable
private fun ExclusiveOffer(offer: ExclusiveOfferState, modifier: Modifier = Modifier) {
    // This test tag sits on the whole row, while the standard offer puts its tag on the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("ITEM_EXCLUSIVE_OFFER"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Wrapping the text as raw LocalizedText shows it exactly as given, with no resource
        // lookup.
        DisplayedExclusiveText(text = LocalizedText.raw(offer.text))
    }
}
