// Stand-in for the Rokt UX library's state of the offer being shown (no artifact is served); the
// components only hand it on.
package com.raltetia.roktux.viewmodel.layout

class OfferUiState
