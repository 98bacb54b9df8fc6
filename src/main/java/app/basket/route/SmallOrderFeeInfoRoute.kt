/*
 * Basket route carrying the fee value as a String rather than a number.
 */
package app.basket.route

data class SmallOrderFeeInfoRoute internal constructor(
  val feeValue: String
): BasketRoute("SMALL_ORDER_FEE_ROUTE")
