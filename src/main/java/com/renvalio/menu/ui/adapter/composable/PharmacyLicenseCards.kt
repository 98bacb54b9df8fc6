/*
 * Draws pharmacy licence cards, each a register logo above its link, for a single card or a column
 * of them. PharmacyLicenseCard picks how to draw the logo from the kind of ImageSource: local and
 * mixed sources draw a bundled image at once, while a remote source first resolves a URI through
 * getDishImageUri and then loads it. A failed remote load draws the fallback image and reports an
 * ImageLoadError through log. MultiLogoPharmacyLicenseCard passes its callbacks unchanged to every
 * card.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.basket.ImageSource
import app.pharmacy.logging.LogPharmacyLicenseParameter
import app.pharmacy.logging.PharmacyLicenseEvent
import coil.compose.AsyncImage
import com.renvalio.imageprovider.DishImageRequest

/**
 * One licence card: the register's logo (a remote logo falls back to the card's local image, and
 * its failure is logged) and the register's link; a tap on either opens the link.
 */
@Composable
fun PharmacyLicenseCard(
    pharmacyCard: ImageSource,
    onLinkClick: (String) -> Unit,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    log: (LogPharmacyLicenseParameter) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the padding around the logo and link also takes the tap.
    Column(
        modifier
            .fillMaxWidth()
            .clickable { onLinkClick(pharmacyCard.url) }
            .padding(16.dp)
            .testTag("PHARMACY_LICENSE_CARD"),
    ) {
        // Each logo kind shares this 48dp height, so the card's layout stays the same whichever
        // source it draws.
        val logoModifier = Modifier.height(48.dp)
        when (pharmacyCard) {
            is ImageSource.Local -> Image(painterResource(pharmacyCard.icon), null, logoModifier)
            is ImageSource.Mixed -> Image(painterResource(pharmacyCard.fallbackImage), null, logoModifier)
            is ImageSource.Remote -> {
                // Keying remember on the card resets uri to null when a different card is shown,
                // so the old card's logo URI is never reused.
                var uri by remember(pharmacyCard) { mutableStateOf<String?>(null) }
                // The effect restarts when the card changes, which cancels a fetch still running
                // for the previous card.
                LaunchedEffect(pharmacyCard) {
                    uri = getDishImageUri(DishImageRequest("", "", 0, 0, url = pharmacyCard.imageUrl))
                }
                // Until getDishImageUri returns, uri is null; when the load fails, the error
                // painter shows fallbackImage and onError logs the card's imageUrl.
                AsyncImage(
                    model = uri,
                    contentDescription = null,
                    modifier = logoModifier,
                    error = painterResource(pharmacyCard.fallbackImage),
                    onError = { log(LogPharmacyLicenseParameter(PharmacyLicenseEvent.ImageLoadError(pharmacyCard.imageUrl))) },
                )
            }
        }
        Text(pharmacyCard.url)
    }
}

/** Several licence cards (one per register logo), one below the other. */
@Composable
fun MultiLogoPharmacyLicenseCard(
    displayPharmacyCards: List<ImageSource>,
    onLinkClick: (String) -> Unit,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    log: (LogPharmacyLicenseParameter) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // The inner cards get only their default modifier, so the caller's modifier shapes the
        // surrounding Column alone; an empty list draws an empty column.
        displayPharmacyCards.forEach { card -> PharmacyLicenseCard(card, onLinkClick, getDishImageUri, log) }
    }
}
