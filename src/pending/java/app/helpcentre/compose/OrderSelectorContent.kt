/*
 * Renders a bottom sheet for choosing an order and routes the sheet's actions back to the caller.
 * content gives renderBottomSheetLayout a localized label and the current order id as the
 * selection. Every action the layout reports goes through handleUiAction, which starts hiding the
 * sheet on the given scope and then forwards the action to onAction.
 */
package app.helpcentre.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.help.R
import app.seltefen.FeatureDelegate
import app.seltefen.SelteFenUiAction
import app.seltefen.renderBottomSheetLayout
import com.renvalio.helpcentre.ui.helpcentre.legacy.OrderDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class OrderSelectorContent(
    private val featureDelegate: FeatureDelegate,
    private val sheetState: SheetState,
    private val orderDetails: OrderDetails,
    private val scope: CoroutineScope,
    private val onAction: (SelteFenUiAction) -> Unit,
) {
    /**
     * content passes this class's own fields in, so these parameters hold the same values as the
     * constructor properties.
     */
    private fun handleUiAction(
        scope: CoroutineScope,
        onAction: (SelteFenUiAction) -> Unit,
        sheetState: SheetState,
        uiAction: SelteFenUiAction,
    ) {
        // Every action except None also hides the sheet
        if (uiAction != SelteFenUiAction.None) {
            // hide() suspends, so it runs in a launched coroutine; onAction below is called
            // without waiting for the sheet to finish hiding.
            scope.launch { sheetState.hide() }
        }
        // None is forwarded too, so the caller receives every action, including ones that leave
        // the sheet open.
        onAction(uiAction)
    }

    @Composable
    fun content() {
        renderBottomSheetLayout(
            featureDelegate = featureDelegate,
            sheetState = sheetState,
            label = stringResource(id = R.string.label_select_an_order),
            selectedOrderId = orderDetails.orderId,
            onAction = { uiAction -> handleUiAction(scope, onAction, sheetState, uiAction) }
        )
    }
}
