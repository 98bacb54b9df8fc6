package app.basket.event

import androidx.compose.material.SnackbarDuration
import basket.BasketChanges
import text.LocalizedText

/** Events the menu's and the basket's screens send to their view model. */
sealed class UiEvent : AppEvent()

/** Events about the basket's contents. */
sealed class BasketEvent

/** Events that open a dialog. */
sealed class DialogEvent

/** Events that open the deposit information. */
sealed class DepositEvent : UiEventBase()

/** Events that navigate within the group order. */
sealed interface NavEvent

/** The events that start checkout. */
sealed interface CheckoutUiEventBase : BasketState

/** A snackbar whose action undoes what it reports; it stays long enough to be undone. */
sealed class UndoableEvent(
    message: LocalizedText,
    actionLabel: LocalizedText,
    onUndoClick: () -> Unit,
) : SnackbarEvent(message, actionLabel, SnackbarDuration.Long, onUndoClick)

/** Puts back the [basketChanges] that a removal took out. */
data class BasketChangesUndoEvent(val basketChanges: BasketChanges) : AppEvent()

/** The basket line an event is about. */
data class BasketItemInfo(val id: String, val name: String, val price: Double, val quantity: Int)
