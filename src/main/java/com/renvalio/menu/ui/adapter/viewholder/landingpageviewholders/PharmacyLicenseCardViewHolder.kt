/*
 * Row holder that forwards pharmacy licence card data to a PharmacyLicenseCardWrapper in its
 * inflated layout. The wrapper is looked up once, when the holder is built, so the layout must
 * contain that id, or assigning the missing view to the non-null field throws. Each bind passes
 * the card list, click handler, suspend image-URI lookup and logging callback unchanged to
 * updatePharmacyCards.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.view.View
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.adapter.composable.PharmacyLicenseCardWrapper
import app.basket.ImageSource
import app.pharmacy.logging.LogPharmacyLicenseParameter
import resources.R

data class PharmacyLicenseCardViewHolder(
    private val view: View,
) : LandingPageViewHolder(view) {

    private val pharmacyLicenseCardWrapper: PharmacyLicenseCardWrapper =
        itemView.findViewById(R.id.pharmacyLicenseCardWrapper)

    fun bind(
        displayPharmacyCards: List<ImageSource>,
        clickListener: (String) -> Unit,
        getDishImageUri: suspend (DishImageRequest) -> String?,
        log: (LogPharmacyLicenseParameter) -> Unit
    ) {
        pharmacyLicenseCardWrapper.updatePharmacyCards(
            displayPharmacyCards = displayPharmacyCards,
            clickListener = clickListener,
            getDishImageUri = getDishImageUri,
            log = log
        )
    }
}
