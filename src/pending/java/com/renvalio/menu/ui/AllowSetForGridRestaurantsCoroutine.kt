/*
 * Asks the fragment's grid-restaurant setting to update from its resources, passing a callback
 * that forwards any event it reports to the fragment's view model.
 */
package com.renvalio.menu.ui

import app.basket.event.UpdateAllowedGridRestaurantsEvent

class AllowSetForGridRestaurantsCoroutine(private val fragment: MenuCategoryFragment) {

    fun run() {
        fragment.updateAllowSetForGridRestaurants.update(fragment.resources, ::dispatchUiEvent)
    }

    private fun dispatchUiEvent(event: UpdateAllowedGridRestaurantsEvent) =
        fragment.fragmentViewModel.dispatchUiEvent(event)
}
