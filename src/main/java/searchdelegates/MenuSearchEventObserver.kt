package searchdelegates

import androidx.lifecycle.LifecycleOwner
import app.basket.DisplaySearchViewState
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * Watches the menu search's model for what the screen doesn't draw itself: each search that found
 * items is logged (the number found), and when the menu searched is replaced by another
 * restaurant's menu, the screen is told to go back to the root ([Callback.popToRootFragment]).
 */
class MenuSearchEventObserver(
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger,
    private val callback: Callback,
) {
    interface Callback {
        fun popToRootFragment()
    }

    fun observe(owner: LifecycleOwner) {
        viewModel.displaySearchItemsData.observe(owner) { state ->
            if (state is DisplaySearchViewState.ResultsState && state.displayItems.items.isNotEmpty()) {
                eventLogger.logEvent(
                    TrackingEvent.builder("SimpleV2")
                        .addData("screen", EventValue.Screen.Name.MENU_SEARCH)
                        .addData("eventCategory", "engagement")
                        .addData("eventAction", "form_menu_search")
                        .addData("eventLabel", "results_${state.displayItems.items.size}")
                        .build(),
                )
            }
        }
        var restaurantId: String? = null
        viewModel.displayMenuData.observe(owner) { menu ->
            val shown = menu?.restaurantId ?: return@observe
            if (restaurantId != null && restaurantId != shown) callback.popToRootFragment()
            restaurantId = shown
        }
    }
}
