/*
 * Checks CustomerDetailsReducer on plain state values, with no server involved. isComplete is run
 * over a filled form and over copies with one field changed. applyInputEvent is run on input
 * events, and it returns a state carrying error flags and messages. The filled form has a first
 * name, last name, phone and one address line.
 */
package checkout.customerdetails.handlers

import app.checkout.action.CustomerDetailsInputEvent
import app.checkout.errors.AgeVerificationResolver
import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import app.order2.FulfillmentType
import dispatcher.DispatcherData
import logging.CheckoutLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.StringRes
import text.LocalizedText
import text.MessageArgument

/** The customer details form's rule: a missing or invalid required field blocks the order and shows its error. */
@RunWith(RobolectricTestRunner::class)
class CustomerDetailsReducerTest {

    /**
     * Built directly from a logger-backed tracking handler and an age verification resolver.
     */
    private val reducer = CustomerDetailsReducer(CheckoutTrackingHandler(CheckoutLogger()), AgeVerificationResolver())

    private val filled = CustomerDetailsUiState(
        firstName = "Ann",
        lastName = "Lee",
        phoneNumber = "07700900123",
        addressLines = listOf("1 High Street"),
    )

    @Test
    fun aMissingRequiredFieldBlocksTheOrder() {
        // isComplete gives false for the filled form and true once a required field is blank,
        // including a last name of a single space.
        assertFalse(reducer.isComplete(filled))
        assertTrue(reducer.isComplete(filled.copy(lastName = " ")))
        assertTrue(reducer.isComplete(filled.copy(phoneNumber = "")))
        // The address is required for delivery only.
        assertTrue(reducer.isComplete(filled.copy(addressLines = emptyList())))
        // Switching the copy to collection makes the same empty address give false.
        assertFalse(reducer.isComplete(filled.copy(addressLines = emptyList(), fulfillmentType = FulfillmentType.COLLECTION)))
    }

    @Test
    fun aFieldEmptiedOrTooShortShowsItsErrorAndBlocksTheOrder() {
        val noName = reducer.applyInputEvent(filled, DispatcherData("c1"), CustomerDetailsInputEvent.FirstNameInput(""))
        assertTrue(noName.firstNameError)
        // An emptied first name sets the flag and the mandatory message, and isComplete turns
        // true.
        assertEquals(LocalizedText.fromResource(StringRes.customer_details_form_validation_mandatory_first_name), noName.firstNameErrorMessage)
        assertTrue(reducer.isComplete(noName))

        val shortPhone = reducer.applyInputEvent(filled, DispatcherData("c1"), CustomerDetailsInputEvent.PhoneInput("12"))
        assertTrue(shortPhone.phoneNumberError)
        // A two-digit phone number gets the too-short message, with 3 as its number argument.
        assertEquals(
            LocalizedText.fromResource(StringRes.customer_details_form_label_error_phone_too_short, MessageArgument.NumberArgument(3)),
            shortPhone.phoneNumberErrorMessage,
        )

        // Applying a valid name to noName clears its flag, and isComplete falls back to false.
        val fixed = reducer.applyInputEvent(noName, DispatcherData("c1"), CustomerDetailsInputEvent.FirstNameInput("Bo"))
        assertFalse(fixed.firstNameError)
        assertFalse(reducer.isComplete(fixed))
    }

    @Test
    fun aMitIdCheckStillToDoBlocksTheOrderUntilItIsCompleted() {
        val mitId = filled.copy(
            ageVerification = CustomerDetailsUiState.AgeVerification(showCheck = true, isCompleted = false),
            ageVerificationState = AgeVerificationState(AgeVerificationState.AgeVerificationMethod.MitIdVerification),
        )
        // A MitID check that is shown but not completed gives true; the same check marked
        // completed gives false.
        assertTrue(reducer.isComplete(mitId))
        assertFalse(reducer.isComplete(mitId.copy(ageVerification = CustomerDetailsUiState.AgeVerification(showCheck = true, isCompleted = true))))
    }
}
