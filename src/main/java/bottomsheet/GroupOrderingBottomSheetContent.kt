package bottomsheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.basket.event.BasketState
import app.basket.event.UiEvent
import com.renvalio.menu.valvivan.CheckoutState
import grouporderingui.ShareMyBalanceUiModel
import com.renvalio.menu.valvivan.model.BottomSheetType
import valvivan.bottomsheet.ValviVanBottomSheetContainer
import com.renvalio.imageprovider.DishImageRequest
import uimodel.CrossSellScreenState

/**
 * The group order page's sheet body: nothing (a sheet needs some content to measure) or the group
 * order sheet asked for; the sheet's events that are the menu's go to [onUiEvent], the others (the
 * share-my-balance sheet's reference number and confirm) to [onSheetEvent]; the cross-sell sheet shows [crossSell].
 */
@Composable
fun GroupOrderingBottomSheetContent(
    bottomSheetType: BottomSheetType,
    onDismiss: () -> Unit,
    onUiEvent: (UiEvent) -> Unit,
    shareMyBalance: ShareMyBalanceUiModel? = null,
    checkoutState: CheckoutState = CheckoutState.None,
    onSheetEvent: (BasketState) -> Unit = {},
    onConfirmCheckout: () -> Unit = {},
    crossSell: CrossSellScreenState? = null,
    loadImage: suspend (DishImageRequest) -> String? = { null },
) {
    when (bottomSheetType) {
        BottomSheetType.None -> Spacer(Modifier.height(1.dp))
        is BottomSheetType.Sheet -> ValviVanBottomSheetContainer(
            bottomSheetType = bottomSheetType.state,
            dismissBottomSheetModal = onDismiss,
            dispatchUiEvent = { event -> (event as? UiEvent)?.let(onUiEvent) ?: onSheetEvent(event) },
            checkoutState = checkoutState,
            shareMyBalance = shareMyBalance,
            // The confirm-checkout sheet: its primary button checks out, its secondary one closes it.
            dismissAction = onConfirmCheckout,
            secondaryAction = onDismiss,
            crossSell = crossSell,
            loadImage = loadImage,
        )
    }
}
