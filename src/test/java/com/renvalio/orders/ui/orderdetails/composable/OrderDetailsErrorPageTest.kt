/*
 * Tests toErrorScreenModel, which turns an OrderErrorUiModel into the error screen's title,
 * description and action. page wraps a cause in a model with the retry label and an optional
 * callback.
 */
package com.renvalio.orders.ui.orderdetails.composable

import model.OrderErrorCode
import orderdetails.model.OrderDetailsState.OrderErrorUiModel
import orders.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error page's texts follow the error's cause, and its button does what the order's error button does. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsErrorPageTest {

    private fun page(cause: OrderErrorCode, onButton: () -> Unit = {}) =
        OrderErrorUiModel(cause, OrderErrorUiModel.Button(R.string.orders_error_retry_button, onButton)).toErrorScreenModel()

    @Test
    fun theCauseChoosesTheTitleAndText() {
        assertEquals(R.string.orders_error_no_internet_title, page(OrderErrorCode.NO_INTERNET).errorDetailsUiModel.title)
        assertEquals(R.string.orders_error_not_logged_in_description, page(OrderErrorCode.NOT_LOGGED_IN_ORDER_DETAILS).errorDetailsUiModel.description)
        // This cause gets the general orders title paired with the order details description.
        val other = page(OrderErrorCode.ERROR_LOADING_ORDER_DETAILS_KONG).errorDetailsUiModel
        assertEquals(R.string.orders_error_title to R.string.orders_details_error_description, other.title to other.description)
    }

    @Test
    fun theButtonRunsTheErrorsAction() {
        var pressed = false
        val action = page(OrderErrorCode.BACKEND_ERROR) { pressed = true }.errorActionUiModel
        assertEquals(R.string.orders_error_retry_button, action.errorButtonText)
        // The action takes a Context; the application context is passed in, and the flag shows the
        // model's button callback ran.
        action.onAction(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        assertTrue(pressed)
    }
}
