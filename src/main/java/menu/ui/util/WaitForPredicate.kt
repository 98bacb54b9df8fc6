/*
 * Waits for the fragment tagged BOTTOM_SHEET_TAG to be gone before asking the menu view model to
 * open a free item, by polling instead of listening. A coroutine runs the generic polling helper
 * with three lambdas: the absence check, the UI event dispatch, and a log of the event's
 * restaurant, offer and free item ids if the fragment never goes.
 */
package menu.ui.util

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.basket.event.FreeItemEvent
import app.basket.event.OpenFreeItemUiEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menuservice.MenuLogger
import selection.FreeItemInfo

// Checks the predicate up to times + 1 times, delayTimeMs apart, and calls action as soon as it holds.
suspend fun waitForPredicateWithTimeout(
    times: Int = 10,
    delayTimeMs: Long = 500,
    predicate: () -> Boolean,
    action: () -> Unit,
    onTimeout: () -> Unit
) {
    // index holds the previous attempt, so a match at attempt 3 leaves it at 2 and no timeout
    // follows.
    var index = 0

    for (attempt in 0..times) {
        if (predicate()) {
            action()
            break
        }
        // No delay after the last check, so with the defaults a predicate that never holds gives
        // 11 checks, 10 delays of 500 ms, about 5 s in all.
        if (attempt != times) {
            delay(delayTimeMs)
        }
        index = attempt
    }

    // Only a run that never matched reaches index equal to times.
    if (index == times) {
        onTimeout()
    }
}

fun dispatchOpenFreeItemWhenItemSelectorDisappears(
    lifecycleScope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager,
    viewModel: MenuViewModel,
    event: FreeItemEvent,
    menuLogger: MenuLogger
) {
    // The wait runs in lifecycleScope, so it stops when that lifecycle is destroyed.
    lifecycleScope.launch {
        waitForPredicateWithTimeout(
            predicate = { isBottomSheetAbsent(fragmentManager) },
            action = { dispatchOpenFreeItem(viewModel, event) },
            onTimeout = { logFreeItemTimeout(event, menuLogger) }
        )
    }
}

private fun isBottomSheetAbsent(fragmentManager: FragmentManager): Boolean =
    fragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null

private fun dispatchOpenFreeItem(viewModel: MenuViewModel, event: FreeItemEvent) {
    viewModel.dispatchUiEvent(OpenFreeItemUiEvent(event.data.freeItemInfo))
}

private fun logFreeItemTimeout(event: FreeItemEvent, menuLogger: MenuLogger) {
    val freeItemsInfo = event.data
    val restaurantId = freeItemsInfo.freeItemInfo.restaurantId
    val offerId = freeItemsInfo.freeItemInfo.offerId
    // Only the ids of the free items go into the log line.
    val freeItemIds = freeItemsInfo.freeItemInfo.freeItems.map(FreeItemInfo.FreeItemDetails::id)
    menuLogger.log(
        "Free Item: timeout on waiting for ItemSelector to close, restaurantId: $restaurantId, offerId: $offerId, freeItemIds: $freeItemIds"
    )
}
