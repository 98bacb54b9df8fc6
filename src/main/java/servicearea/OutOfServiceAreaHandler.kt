/*
 * Logs every out-of-service-area event, then shows the dialog unless one under TAG is already
 * attached. The work runs in the caller's coroutine scope, and the dialog's strings come from the
 * first attached fragment's context.
 */
package servicearea

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.basket.event.OutOfServiceArea
import com.privomex.ui.view.JetDialog
import com.renvalio.menu.viewmodel.MenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.R
import menuservice.MenuLogger

/**
 * The basket's address is outside the restaurant's delivery area: the customer is told so in a
 * dialog (once, however often the event comes), and the menu's log notes it.
 */
object OutOfServiceAreaHandler {
    private const val TAG = "OUT_OF_SERVICE_AREA_DIALOG"

    fun handle(
        coroutineScope: CoroutineScope,
        fragmentManager: FragmentManager,
        basketViewModel: MenuViewModel,
        outOfServiceAreaEvent: OutOfServiceArea,
        menuLogger: MenuLogger,
    ) {
        coroutineScope.launch {
            menuLogger.log("Out of service area: ${outOfServiceAreaEvent.restaurantName} (${basketViewModel.displayMenuValue?.restaurantId})")
            // This tag lookup is what keeps the dialog to one, and it works only because each show
            // below is executed at once.
            if (fragmentManager.findFragmentByTag(TAG) != null) return@launch
            // With no fragment attached there is no context, so the event is only logged.
            val context: Context = fragmentManager.fragments.firstOrNull()?.context ?: return@launch
            JetDialog.newInstance(
                JetDialog.build(
                    title = context.getString(R.string.menu_out_of_service_area_title),
                    body = context.getString(R.string.menu_out_of_service_area_message, outOfServiceAreaEvent.restaurantName),
                    primaryCtaText = context.getString(R.string.ok),
                ),
            ).show(fragmentManager, TAG)
            // show() only schedules the transaction. Running it now lets the next event's tag
            // lookup find this dialog.
            fragmentManager.executePendingTransactions()
        }
    }
}
