package com.renvalio.payments.paymentproviders.view.events

import selection.PaymentSelection

/** What the payment options screens report to the activity that hosts them. */
sealed interface PaymentProviderUiEvent {
    /** A payment was chosen; it goes back to the caller. */
    data class Selected(val selection: PaymentSelection) : PaymentProviderUiEvent

    /** The screen closes; isDeleted tells whether the caller's selection was deleted. */
    data class Deleted(val isDeleted: Boolean) : PaymentProviderUiEvent

    /** A sheet was closed without a choice; isDismissed is true when the whole flow was left. */
    data class Dismissed(val isDismissed: Boolean) : PaymentProviderUiEvent

    // Saving and removing a method's details, which the options list's dialogs and footer send; no
    // server answer offers them.
    data class SavePaymentDetails(val itemKey: String) : PaymentProviderUiEvent

    data class SaveDetailsCheckedChanged(val isChecked: Boolean) : PaymentProviderUiEvent

    data class RemoveSavedPayment(val item: String) : PaymentProviderUiEvent

    data class RemoveConfirmedAction(val item: String, val choiceId: String, val isAllowed: Boolean) : PaymentProviderUiEvent
}
