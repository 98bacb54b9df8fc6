/*
 * A suspend block run with a coroutine scope that refreshes accessibility on the selector's
 * buttons view.
 */
package com.renvalio.menu.ui

import kotlinx.coroutines.CoroutineScope
import views.refreshAccessibility

internal class ButtonsAccessibilityRefresh(
    private val selector: ItemSelector
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        selector.buttons.refreshAccessibility()
    }

}
