package screenstate

import androidx.annotation.StringRes
import app.checkout.action.CustomerDetailsField

/** What the customer details screen is told to do once (ScreenEventCollector acts on each). */
sealed class CustomerDetailComposeScreenEvent {
    data class ToggleKeyboard(val show: Boolean) : CustomerDetailComposeScreenEvent()

    data class RequestFocus(val field: CustomerDetailsField) : CustomerDetailComposeScreenEvent()

    /** Hides the open bottom sheet (animated). */
    object HideBottomSheet : CustomerDetailComposeScreenEvent()

    /** Hides the keyboard, and the bottom sheet that holds the field being typed in. */
    object HideKeyboard : CustomerDetailComposeScreenEvent()

    /** Closes the open bottom sheet; handled like [HideBottomSheet]. */
    object CloseBottomSheet : CustomerDetailComposeScreenEvent()

    /** Scrolls the form to [position] (pixels). */
    data class ScrollToPosition(val position: Float) : CustomerDetailComposeScreenEvent()

    data class ShowSuccessMessage(@StringRes val message: Int) : CustomerDetailComposeScreenEvent()

    data class ShowErrorMessage(@StringRes val message: Int) : CustomerDetailComposeScreenEvent()

    data class ShowInfoMessage(@StringRes val message: Int) : CustomerDetailComposeScreenEvent()
}
