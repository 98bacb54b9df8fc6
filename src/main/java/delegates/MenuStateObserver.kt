package delegates

import androidx.lifecycle.LifecycleOwner
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * Watches the menu a page of it shows: once the loaded menu is gone from the view model, the page
 * has nothing left to show and its [Listener] goes back.
 */
class MenuStateObserver(
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger,
    private val listener: Listener,
) {

    interface Listener {
        fun navigateBack()
    }

    private var hadMenu = false

    fun observe(owner: LifecycleOwner) {
        viewModel.displayMenuData.observe(owner) { menu ->
            if (menu != null) hadMenu = true else if (hadMenu) listener.navigateBack()
        }
    }
}
