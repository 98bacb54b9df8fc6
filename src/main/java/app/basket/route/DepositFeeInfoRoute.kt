/*
 * Basket route carrying a deposit info text config, constructible only within this module.
 */
package app.basket.route

import app.basket.deposit.DepositInfoTextConfig

data class DepositFeeInfoRoute internal constructor(
  val depositInfo: DepositInfoTextConfig
): BasketRoute("DEPOSIT_FEE_ROUTE")
