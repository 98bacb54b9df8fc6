/*
 * Tests the order details view model made by the application component's factory, given a fresh
 * SavedStateHandle and a navigator that does nothing. The model's values only appear after main
 * looper tasks run. waitFor drains the looper and polls a condition, and each test asserts on the
 * LiveData values once the wait ends. The retry test adds the missing order to the server's state
 * between the error and the button press.
 */
package com.renvalio.orders.ui.orderdetails

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.orderDetailsViewModelFactory
import location.ResolvedLocation
import model.Partner
import model.RestaurantsAndFilters
import orderdetails.model.OrderDetailsState
import ordermodel.Order
import ordermodel.TopUpOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** An order's details' view model, made by the component, reads the order from the server and builds its body; an order the server lacks shows the error, and its retry reads it again. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsViewModelTest {
    @get:Rule val server = ServerRule()

    /**
     * Every navigation is a no-op, so the tests observe only the view model's own state.
     */
    private val navigator = object : OrderDetailsNavigator {
        override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToLogin() = Unit
        override fun openMapIssueReport(context: Context, order: Order) = Unit
        override fun navigateToMenu(context: Context, partner: Partner, displayBasket: ResolvedLocation?, topUpInfo: TopUpOrder, orderId: String) = Unit
    }

    private fun viewModel(orderId: String): OrderDetailsViewModel {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        return component.orderDetailsViewModelFactory(SavedStateHandle(), navigator).create(orderId, false)
    }

    /**
     * Tries at most 200 times, sleeping 25 ms between tries, and returns quietly when the
     * condition never holds; the assertions that follow are what fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun theServersOrderFillsTheBody() {
        val viewModel = viewModel("order-5002")
        // An observer keeps the LiveData active. A LiveData without an active observer need not
        // update its value, so the wait below might never see the body.
        viewModel.orderDetailsBodySuccessUiModel.observeForever { }
        waitFor { viewModel.orderDetailsBodySuccessUiModel.value?.receiptOverviewWrapper != null }

        assertEquals(OrderDetailsState.Success, viewModel.orderDetailsUiModel.value)
        // The receipt overview wraps a RestaurantsPayload, whose receipt id and total come from
        // the server's order-5002.
        val overview = viewModel.orderDetailsBodySuccessUiModel.value!!.receiptOverviewWrapper!!.content as RestaurantsAndFilters.RestaurantsPayload
        assertEquals("order-5002" to "£14.99", overview.receiptId to overview.summary.totalPrice)
    }

    @Test
    fun anOrderTheServerLacksShowsTheErrorAndARetryReadsItAgain() {
        val viewModel = viewModel("order-5099")
        waitFor { viewModel.orderDetailsUiModel.value is OrderDetailsState.OrderErrorUiModel }

        val error = viewModel.orderDetailsUiModel.value as OrderDetailsState.OrderErrorUiModel
        assertEquals(resources.OrderStrings.orders_error_retry_button, error.button.buttonText)
        // The missing id is added to the server as a copy of order-5002 before the retry, so the
        // second read finds it.
        server.state.orders += server.state.orders.first { it.id == "order-5002" }.copy(id = "order-5099")
        error.button.onButtonClicked()
        waitFor { viewModel.orderDetailsUiModel.value == OrderDetailsState.Success }

        assertEquals(OrderDetailsState.Success, viewModel.orderDetailsUiModel.value)
        // After the successful retry, the button's progress flag is back to false.
        assertEquals(false, viewModel.retryButtonProgress.value)
    }
}
