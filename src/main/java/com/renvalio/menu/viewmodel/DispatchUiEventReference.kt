/*
 * Passes each UiEvent straight to the view model's dispatchUiEvent method.
 */
package com.renvalio.menu.viewmodel

import app.basket.event.UiEvent

internal class DispatchUiEventReference(private val vm: MenuViewModel) {
    fun dispatchEvent(event: UiEvent) = vm.dispatchUiEvent(event)
}
