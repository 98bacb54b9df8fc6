/*
 * App event carrying a substitution preference as a SearchFilterType.
 */
package app.basket.event

import app.basket.SearchFilterType

data class OpenSubstitutionScreenEvent(val substitutionPreference: SearchFilterType) : AppEvent()
