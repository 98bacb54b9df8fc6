/*
 * Observer function handing each screen-state wrapper, unopened, to the fragment's
 * handleScreenState, so the fragment decides how the single-use state is consumed.
 */
package com.renvalio.menu.ui

import app.basket.CategoryScreenState
import com.renvalio.utilities.livedata.SingleLiveEvent

internal class ScreenStateObserver(
    private val fragment: MenuCategoryFragment,
) : (SingleLiveEvent<CategoryScreenState>) -> Unit {

    override fun invoke(value: SingleLiveEvent<CategoryScreenState>) = fragment.handleScreenState(value)
}
