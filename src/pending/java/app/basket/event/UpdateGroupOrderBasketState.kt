package app.basket.event

import grouporder.Basket

/**
 * State counterpart of UpdateGroupOrderBasketEvent; the basket may be null here too.
 */
internal data class UpdateGroupOrderBasketState(val basket: Basket?) : BasketState
