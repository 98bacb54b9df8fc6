/*
 * Navigation event passing a substitution preference as a SearchFilterType.
 */
package app.basket.event

import app.basket.SearchFilterType

data class GoToSubstitutionScreenEvent(
    val substitutionPreference: SearchFilterType
) : NavigationEvent()
