/*
 * Runs the fragment's grid restaurant provider with its resources and dispatches whatever it hands
 * back to the view model.
 */
package com.renvalio.menu.ui

import kotlinx.coroutines.CoroutineScope

class AllowSetGridRestaurantsUpdate (private val fragment: MenuLandingPageFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.gridRestaurantsAllowSetProvider.provide(fragment.resources) {
            fragment.viewModel.dispatchUiEvent(it)
        }
    }
}
