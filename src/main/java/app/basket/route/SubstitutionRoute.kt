/*
 * Basket route wrapping substitution parameters; the constructor is module-internal.
 */
package app.basket.route

import com.renvalio.menu.viewmodel.BasketSubstitutionsParams

data class SubstitutionRoute internal constructor(
  val params: BasketSubstitutionsParams
): BasketRoute("SUBSTITUTION_ROUTE")
