/*
 * Basket route holding a header string, constructible only inside this module.
 */
package app.basket.route

data class BagFeeInfoRoute internal constructor(
  val headerText: String
): BasketRoute("BAG_FEE_ROUTE")
