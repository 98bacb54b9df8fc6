/*
 * Carries a BasketSubstitutionType, imported under the alias SearchFilterType, as a BasketState.
 */
package app.basket.event

import app.basket.BasketSubstitutionType as SearchFilterType

data class GoToGroupOrderSubstitutionScreenEvent(
    val substitutionPreference: SearchFilterType
) : BasketState
