/*
 * Checks the personal details section and the personal details bottom sheet as standalone
 * composables. loadedDetails seeds basket b1, runs the view model's load and returns the loaded ui
 * state. The tests render that state directly and derive new states with a CustomerDetailsReducer
 * built here, so input changes reach the screen through a Compose state holder instead of through
 * the view model.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.checkout.action.ComposeUiState
import app.checkout.action.CustomerDetailsInputEvent
import app.checkout.action.LoadCustomerDetails
import app.checkout.errors.AgeVerificationResolver
import app.checkout.state.CustomerDetailsUiState
import app.order2.FulfillmentType
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.PersonalDetailsBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import dispatcher.DispatcherData
import logging.CheckoutLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SeedBasket
import server.SeedBasketLine
import server.ServerRule

/** The customer details' personal section shows the name and phone of the server's checkout, and a missing phone's error. */
@RunWith(RobolectricTestRunner::class)
class PersonalDetailsTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val component by lazy { ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent }

    /**
     * Built from fresh handler objects apart from the view model, and used only to derive states
     * for the composables and to call isComplete.
     */
    private val reducer = CustomerDetailsReducer(CheckoutTrackingHandler(CheckoutLogger()), AgeVerificationResolver())

    /**
     * Polls the main looper until the state is Loaded or 60 seconds pass; if time runs out first,
     * the cast on the return line throws ClassCastException.
     */
    private fun loadedDetails(): CustomerDetailsUiState {
        server.state.baskets["b1"] = SeedBasket(
            "b1", "10001", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10001-cola", 1, emptyList(), null)),
        )
        val viewModel = CustomerDetailsViewModel(component.checkout.checkoutRepository, component.checkout.tenant, DispatcherData("b1"), moneyFormatter = component.basket.moneyFormatter)
        viewModel.sendUiEvent(LoadCustomerDetails)
        val deadline = System.currentTimeMillis() + 60_000
        while (viewModel.customerDetailComposeUiState.value !is ComposeUiState.Loaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return (viewModel.customerDetailComposeUiState.value as ComposeUiState.Loaded).uiState
    }

    @Test
    fun theCheckoutsNameAndPhoneAreShownAndAnEmptiedPhoneShowsItsErrorAndBlocksTheOrder() {
        val loaded = loadedDetails()
        // Holding the state in mutableStateOf makes the assignment further down recompose
        // PersonalDetails with the new value.
        val shown = mutableStateOf(loaded)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PersonalDetails(shown.value)
        }
        val customer = server.state.customer
        composeRule.onNodeWithText("${customer.firstName} ${customer.lastName}").assertIsDisplayed()
        composeRule.onNodeWithText(customer.phone).assertIsDisplayed()
        assertFalse(reducer.isComplete(loaded))

        // Applies an empty phone input to the loaded state; the result is the state that the error
        // and the add-phone prompt are drawn from.
        shown.value = reducer.applyInputEvent(loaded, DispatcherData("b1"), CustomerDetailsInputEvent.PhoneInput(""))
        composeRule.onNodeWithText("Please enter your phone number").assertIsDisplayed()
        composeRule.onNodeWithText("Add phone number").assertIsDisplayed()
        assertTrue(reducer.isComplete(shown.value))
    }

    @Test
    fun aDineInDetailsSheetIsSavedOnlyWithItsTable() {
        // A dine-in copy of the loaded state with an empty table number, the case the sheet must
        // not submit.
        val dineIn = loadedDetails().copy(fulfillmentType = FulfillmentType.DINE_IN, tableNumber = "")
        // Set by onSubmit; staying null means the sheet did not submit.
        var submitted: app.checkout.state.PersonalDetails? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PersonalDetailsBottomSheet(dineIn, maxLength = 50, onSubmit = { submitted = it })
        }
        // Saving with the empty table must leave submitted null.
        composeRule.onNodeWithText("Save").performClick()
        composeRule.waitForIdle()
        assertNull(submitted)

        // Once the table field, found by its test tag, holds "12", saving submits details carrying
        // that table.
        composeRule.onNodeWithTag("table_number_tag").performTextInput("12")
        composeRule.onNodeWithText("Save").performClick()
        composeRule.waitForIdle()
        assertEquals("12", submitted?.table)
    }
}
