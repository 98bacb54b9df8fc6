/*
 * Turns basket failures into error UI models whose buttons report back through the dispatch
 * function the caller passes in. Each private helper sends one fixed event: either
 * DismissErrorUiEvent, or StartNewOrderUiEvent with an OrderBlockReason. Nothing is stored between
 * calls. Every model gets fresh lambdas that capture that call's dispatcher, so events reach
 * whoever asked for the model. Error kinds not listed map to null, which means no model.
 */
package valvivan.mapper

import grouporderingui.ErrorUiModel
import app.basket.ActiveOrderError
import app.basket.BasketNotFoundError
import app.basket.DismissableError
import app.basket.ErrorMessage
import app.basket.RetryableError
import app.basket.event.BasketState
import app.basket.event.DismissErrorUiEvent
import app.basket.event.OrderBlockReason
import app.basket.event.StartNewOrderUiEvent
import basketdata.BasketError

class BasketErrorUiMapper {

    /**
     * Several helpers send the same DismissErrorUiEvent; the difference is only in which button
     * they are bound to.
     */
    private fun dispatchDismiss(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(DismissErrorUiEvent)
    }

    private fun dispatchCancel(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(DismissErrorUiEvent)
    }

    private fun dispatchActiveGroupOrder(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(StartNewOrderUiEvent(OrderBlockReason.ACTIVE_GROUP_ORDER))
    }

    private fun dispatchRetry(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(DismissErrorUiEvent)
    }

    /**
     * Sends the same event as dispatchBasketNotFoundAction.
     */
    private fun dispatchBasketNotFound(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(StartNewOrderUiEvent(OrderBlockReason.BASKET_NOT_FOUND))
    }

    private fun dispatchContinue(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(DismissErrorUiEvent)
    }

    private fun dispatchActiveGroupOrderAction(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(StartNewOrderUiEvent(OrderBlockReason.ACTIVE_GROUP_ORDER))
    }

    private fun dispatchBasketNotFoundAction(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(StartNewOrderUiEvent(OrderBlockReason.BASKET_NOT_FOUND))
    }
    
    /**
     * All five listed BasketError cases give the same single action, which starts a new order with
     * reason BASKET_NOT_FOUND. Any other BasketError gives null.
     */
    fun createBasketErrorUiModel(
        basketError: BasketError,
        dispatchUiEvent: (BasketState) -> Unit
    ): ErrorUiModel.OneAction? {
        return when (basketError) {
            // The plain names are matched by equality. BasketErrorBasketMode is matched by type with
            // "is".
            BasketError.BasketErrorNotFound,
            is BasketError.BasketErrorBasketMode,
            BasketError.BasketErrorItemUnavailable,
            BasketError.BasketErrorConnection,
            BasketError.BasketErrorUnknown ->
                ErrorUiModel.OneAction { dispatchBasketNotFoundAction(dispatchUiEvent) }

            else -> null
        }
    }

    fun createErrorUiModel(
        error: ErrorMessage,
        dispatchUiEvent: (BasketState) -> Unit
    ): ErrorUiModel? {
        // Branches are tried top to bottom, so an error that matches more than one type gets the
        // first model that fits.
        return when (error) {
            is DismissableError -> ErrorUiModel.TwoActions(
                title = error.title,
                message = error.message,
                dismissLabel = error.dismissLabel,
                dismissAction = { dispatchDismiss(dispatchUiEvent) },
                cancelAction = { dispatchCancel(dispatchUiEvent) },
            )

            is ActiveOrderError -> ErrorUiModel.ActiveOrder(
                title = error.title,
                message = error.message,
                primaryAction = { dispatchActiveGroupOrder(dispatchUiEvent) },
                dismissAction = { dispatchRetry(dispatchUiEvent) },
            )

            is BasketNotFoundError -> ErrorUiModel.OneAction { dispatchBasketNotFound(dispatchUiEvent) }
            is RetryableError -> ErrorUiModel.Retry(
                message = error.message,
                retryAction = { dispatchContinue(dispatchUiEvent) },
                cancelAction = { dispatchCancel(dispatchUiEvent) }
            )

            else -> null
        }
    }
}
