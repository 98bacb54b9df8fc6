/*
 * Routes a payment UI event to the caller's callbacks. Selecting an option reports its type first,
 * then either opens its choices or selects it, and may navigate depending on type and state.
 * Deselect, item click, dismiss and back each map to fixed forwarding calls.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import model.PaymentMethod
import model.PaymentOption
import event.PaymentProviderUiEvent
import event.PaymentUiEvent
import details.PaymentDetails

internal fun PaymentUiEvent.dispatchPaymentAction(
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    onItemClicked: (PaymentUiEvent) -> Unit,
    onPaymentOptionWithChoicesClicked: (PaymentOption) -> Unit,
    onPaymentOptionItemSelected: (PaymentMethod, Boolean) -> Unit,
) {
    when (this) {
        is PaymentUiEvent.PaymentOptionSelectedEvent -> {
            // This runs before any branch, so every selection reports the type, even one that
            // opens choices.
            onUiAction(PaymentProviderUiEvent.PaymentOptionSelected(option.type))
            // An option with choices is not selected here; it is handed over so its choices can be
            // opened.
            if (option.choices != null) {
                onPaymentOptionWithChoicesClicked(option)
            } else if (option.type == PaymentDetails.PaymentType.CASH.value) {
                onPaymentOptionItemSelected(option, false)
                // A cash option goes to checkout when the state is locked or card details are
                // needed, and to the basket otherwise.
                if (state.isLocked || state.needsCardDetails) {
                    onItemClicked(PaymentUiEvent.GoToCheckoutEvent)
                } else {
                    onItemClicked(PaymentUiEvent.GoToBasketEvent)
                }
            } else if (option.type == PaymentDetails.PaymentType.CREDIT_CARD.value && state.needsCardDetails) {
                // Reached for the card option without choices when card details are
                // needed: select it, then ask for a new card.
                onPaymentOptionItemSelected(option, false)
                onItemClicked(PaymentUiEvent.AddNewCardEvent())
            } else {
                onPaymentOptionItemSelected(option, false)
            }
        }

        is PaymentUiEvent.PaymentOptionDeselectedEvent -> {
            // Here the selection callback runs before the type is reported, the reverse of the
            // selected branch.
            onPaymentOptionItemSelected(option, false)
            onUiAction(PaymentProviderUiEvent.PaymentOptionSelected(option.type))
        }
        is PaymentUiEvent.ItemClickedEvent -> onPaymentOptionItemSelected(option, true)
        is PaymentUiEvent.ScreenDismissedEvent -> onItemClicked(PaymentUiEvent.ScreenDismissedEvent)
        is PaymentUiEvent.BackPressedEvent -> onItemClicked(PaymentUiEvent.BackPressedEvent)
    }
}
