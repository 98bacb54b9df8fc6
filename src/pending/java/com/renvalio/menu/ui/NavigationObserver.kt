/*
 * Observer function handing each navigation event wrapper, unopened, to the fragment's
 * handleNavigation, so the fragment decides how the single-use event is consumed.
 */
package com.renvalio.menu.ui

import app.basket.event.NavigationEvent
import com.renvalio.utilities.livedata.SingleLiveEvent

internal class NavigationObserver(
    private val fragment: MenuCategoryFragment,
) : (SingleLiveEvent<out NavigationEvent>) -> Unit {

    override fun invoke(value: SingleLiveEvent<out NavigationEvent>) = fragment.handleNavigation(value)
}
