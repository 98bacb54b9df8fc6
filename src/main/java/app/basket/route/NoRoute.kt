/*
 * Payload-free singleton route; as a data object its toString is "NoRoute".
 */
package app.basket.route

data object NoRoute : BasketRoute("NO_ROUTE")
