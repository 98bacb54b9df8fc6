/*
 * Sealed root for basket states; every implementer must live in this module and package.
 */
package app.basket.event

sealed interface BasketState
