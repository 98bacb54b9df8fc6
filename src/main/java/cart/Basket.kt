/*
 * Lets code in this package refer to basket.Basket by the name Basket.
 */
package cart

typealias Basket = basket.Basket
