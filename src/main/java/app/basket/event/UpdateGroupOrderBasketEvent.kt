/*
 * A UI event that carries a group-order Basket, which may be null.
 */
package app.basket.event

import basket.Basket

internal data class UpdateGroupOrderBasketEvent(val basket: Basket?) : UiEvent()
