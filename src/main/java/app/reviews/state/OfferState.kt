/*
 * Offer display state: either still loading, or loaded with a description and a product name.
 */
package app.reviews.state

sealed class OfferState {
    data object Loading : OfferState()
    data class Success(val description: String, val productName: String) : OfferState()
}
