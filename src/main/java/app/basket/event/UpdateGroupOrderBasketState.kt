/*
 * A BasketState that holds a nullable group-order Basket, in the same shape as
 * UpdateGroupOrderBasketEvent.
 */
package app.basket.event

import basket.Basket

internal data class UpdateGroupOrderBasketState(val basket: Basket?) : BasketState
