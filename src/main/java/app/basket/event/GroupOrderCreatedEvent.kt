/*
 * UI event carrying the created group order basket, which may be null.
 */
package app.basket.event

import basket.Basket

data class GroupOrderCreatedEvent(val basket: Basket?) : UiEvent()
