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
}
