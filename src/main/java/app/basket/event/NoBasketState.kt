/*
 * A singleton that implements the sealed BasketState and holds no data.
 */
package app.basket.event

internal object NoBasketState : BasketState
