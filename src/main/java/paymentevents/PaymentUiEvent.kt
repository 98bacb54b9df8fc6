package paymentevents

import model.DisplayItem
import paymentmodels.PaymentMethod

/** What the customer does on the payment options screens, handed to the view model. */
sealed interface PaymentUiEvent {
    /** Goes on with the selected method to its next step. */
    data object Continue : PaymentUiEvent

    /** A payment method of the list was tapped. */
    data class MethodClicked(val method: PaymentMethod) : PaymentUiEvent

    /** "Find out more" was tapped on paying by bank. */
    data object FindOutMore : PaymentUiEvent

    /** "How Afterpay works" was tapped. */
    data object AfterPayInstructionsClicked : PaymentUiEvent

    /** A choice under the selected method (a bank) was tapped. */
    data class ItemClickedEvent(val item: DisplayItem?) : PaymentUiEvent
}
