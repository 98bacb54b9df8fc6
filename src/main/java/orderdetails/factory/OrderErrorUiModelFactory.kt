/*
 * Builds the error state for order details. The not-logged-in cause gets an OK button that opens
 * login, and every other cause gets a retry button that runs the caller's refresh action.
 */
package orderdetails.factory

import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import model.OrderErrorCode as ErrorCause
import orderdetails.model.OrderDetailsState.OrderErrorUiModel
import orderdetails.model.OrderDetailsState.OrderErrorUiModel.Button
import model.OrderErrorCode as OrderErrorCause
import resources.OrderStrings

internal class OrderErrorUiModelFactory(
    private val navigator: OrderDetailsNavigator,
) {
    /**
     * Both import aliases name the same OrderErrorCode type, so this extension applies to the
     * createErrorUiModel parameter.
     */
    private fun ErrorCause.isNoAccountError() = this == OrderErrorCause.NOT_LOGGED_IN_ORDER_DETAILS

    private fun createLoginButton() = Button(
        buttonText = OrderStrings.orders_OK,
        onButtonClicked = navigator::navigateToLogin,
    )

    /**
     * The button calls whichever refresh action was passed in when the model was built.
     */
    private fun createRetryButton(onRetry: () -> Unit) = Button(
        buttonText = OrderStrings.orders_error_retry_button,
        onButtonClicked = { onRetry() },
    )

    fun createErrorUiModel(orderErrorCause: OrderErrorCause, refreshOrderAction: () -> Unit) = when {
        orderErrorCause.isNoAccountError() -> OrderErrorUiModel(
            errorType = orderErrorCause,
            button = createLoginButton(),
        )

        else -> OrderErrorUiModel(
            errorType = orderErrorCause,
            button = createRetryButton(refreshOrderAction),
        )
    }
}
