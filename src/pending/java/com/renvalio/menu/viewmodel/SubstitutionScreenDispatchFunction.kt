/*
 * Emits a GoToGroupOrderSubstitutionScreenEvent carrying the given substitution preference on the
 * view model's groupOrderSubstitutionsUiEvent.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.GoToGroupOrderSubstitutionScreenEvent
import app.basket.SearchFilterType

internal class SubstitutionScreenDispatchFunction(
    private val vm: MenuViewModel,
    private val substitutionPreference: SearchFilterType
) {
    suspend operator fun invoke() {
        vm.groupOrderSubstitutionsUiEvent.emit(GoToGroupOrderSubstitutionScreenEvent(substitutionPreference =  substitutionPreference))
    }
}
