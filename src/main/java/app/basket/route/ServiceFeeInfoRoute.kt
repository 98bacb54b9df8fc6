/*
 * Basket route pairing a plain header string with a localized body text.
 */
package app.basket.route

import text.LocalizedText

data class ServiceFeeInfoRoute internal constructor(
  val headerText: String,
  val bodyText: LocalizedText
): BasketRoute("SERVICE_FEE_ROUTE")
