package orderdetails.model

import androidx.annotation.StringRes
import model.OrderErrorCode

/** What an order's details show: the order loading, the order read, or why it could not be read. */
sealed interface OrderDetailsState {
    data object Loading : OrderDetailsState

    data object Success : OrderDetailsState

    /** Why the order could not be read ([errorType]) and the one button that follows from it. */
    data class OrderErrorUiModel(val errorType: OrderErrorCode, val button: Button) : OrderDetailsState {
        class Button(@StringRes val buttonText: Int, val onButtonClicked: () -> Unit)
    }
}
