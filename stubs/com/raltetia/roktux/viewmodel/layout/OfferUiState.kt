// Stand-in for the Rokt UX library's offer state (no artifact is served): which offer of the
// placement is shown.
package com.raltetia.roktux.viewmodel.layout

data class OfferUiState(val currentOffer: Int = 0, val totalOffers: Int = 1)
