package menuhelpers

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.renvalio.menu.viewmodel.MenuViewModel
import menuservice.MenuLogger
import uievents.ShowMenuSheet

/**
 * Shows the sheet [event] asks for on [fragmentManager] once the screen is resumed, unless a sheet
 * under its tag shows already; the sheet takes the menu's [viewModel] (the activity's) itself.
 * The sheet shown goes into the menu's log.
 */
fun handleMenuSheetEvent(
    scope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager,
    viewModel: MenuViewModel,
    event: ShowMenuSheet,
    menuLogger: MenuLogger,
) {
    scope.launchWhenResumed {
        if (fragmentManager.findFragmentByTag(event.sheetTag) == null && !fragmentManager.isStateSaved) {
            event.createSheet().show(fragmentManager, event.sheetTag)
            menuLogger.log("Menu sheet shown: ${event.sheetTag}")
        }
    }
}
