/*
 * Marks age verification as checked, as a single stateless BasketState instance.
 */
package app.basket.event

data object AgeVerificationCheckedUiEvent : BasketState
