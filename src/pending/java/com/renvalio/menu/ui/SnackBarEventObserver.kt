/*
 * Observer function handing each snackbar event wrapper, unopened, to the fragment's
 * handleSnackBarEvents, so the fragment decides how the single-use event is consumed.
 */
package com.renvalio.menu.ui

import app.basket.event.SnackbarEvent
import com.renvalio.utilities.livedata.SingleLiveEvent

internal class SnackBarEventObserver(
    private val fragment: MenuCategoryFragment,
) : (SingleLiveEvent<out SnackbarEvent>) -> Unit {

    override fun invoke(value: SingleLiveEvent<out SnackbarEvent>) = fragment.handleSnackBarEvents(value)
}
