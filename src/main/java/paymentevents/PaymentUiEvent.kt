package paymentevents

import model.DisplayItem
import paymentmodels.PaymentMethod
import selection.PaymentSelection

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

    /**
     * A choice under the selected method (a bank, a [DisplayItem]) was tapped, or a saved method of
     * the list (a [PaymentMethod]), also when the list reports its preselected row.
     */
    data class ItemClickedEvent(val item: Any?) : PaymentUiEvent

    /** An available method of the list was tapped. */
    data class AvailableItemSelectedEvent(val item: PaymentMethod, val selection: PaymentSelection) : PaymentUiEvent

    /** The list reports the available method it opened with as selected. */
    data class AvailableItemClickedEvent(val item: PaymentMethod) : PaymentUiEvent
}
