/*
 * The initial display state; it wraps an OfferState.
 */
package app.reviews.state

sealed class InitState {
    data class InitDisplayState(val state: OfferState) : InitState()
}
