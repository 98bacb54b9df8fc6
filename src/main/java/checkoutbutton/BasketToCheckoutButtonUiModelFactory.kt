package checkoutbutton

import androidx.annotation.StringRes
import app.basket.DisplayBasket
import app.basket.event.SyncResult
import checkoutui.CheckoutButtonUiModel
import com.privomex.pie.components.ControlState
import com.renvalio.app.R

/**
 * The basket's button to checkout, or, for a group basket, to complete the group's order. It is
 * loading while the basket syncs, and disabled while the basket is empty or short of the minimum
 * order; then [onViewExposure] is told that the customer sees the minimum not reached.
 */
class BasketToCheckoutButtonUiModelFactory {

    fun createCheckoutButton(
        displayBasket: DisplayBasket,
        syncData: SyncResult?,
        onNavigateToCheckout: () -> Unit,
        onViewExposure: () -> Unit,
    ): CheckoutButtonUiModel =
        createButton(displayBasket, syncData, onNavigateToCheckout, onViewExposure, R.string.basket_go_to_checkout)

    fun createGroupOrderButton(
        displayBasket: DisplayBasket,
        syncData: SyncResult?,
        onNavigateToCheckout: () -> Unit,
        onViewExposure: () -> Unit,
        @StringRes textMessage: Int,
    ): CheckoutButtonUiModel =
        createButton(displayBasket, syncData, onNavigateToCheckout, onViewExposure, textMessage)

    private fun createButton(
        displayBasket: DisplayBasket,
        syncData: SyncResult?,
        onNavigateToCheckout: () -> Unit,
        onViewExposure: () -> Unit,
        @StringRes text: Int,
    ): CheckoutButtonUiModel {
        val minimumNotReached = displayBasket.summary.spendMore > 0.0
        val state = when {
            syncData is SyncResult.Started -> ControlState.Loading()
            displayBasket.basketItems.isEmpty() && displayBasket.groupBasketItems.isNullOrEmpty() -> ControlState.Disabled
            minimumNotReached -> ControlState.Disabled.also { onViewExposure() }
            else -> ControlState.Enabled
        }
        return CheckoutButtonUiModel(text = text, state = state, onClick = onNavigateToCheckout)
    }
}
