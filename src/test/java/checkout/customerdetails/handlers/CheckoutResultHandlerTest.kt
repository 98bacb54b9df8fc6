/*
 * Builds a CustomerDetailsViewModel for a given checkout id from the component's checkout
 * repository and tenant. It feeds that view model activity results through CheckoutResultHandler
 * and checks the ComposeUiState and navigation it then exposes. A successful customer result
 * starts a load of the server's seeded basket, which awaitLoad waits for by pumping the main
 * looper. An address result replaces the shown address, and a cancelled one emits GoToBasketEvent.
 */
package checkout.customerdetails.handlers

import address.Address2
import addressaction.AddressActionType
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.checkout.action.ComposeUiState
import app.checkout.action.GoToBasketEvent
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import dispatcher.DispatcherData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SeedBasket
import server.SeedBasketLine
import server.ServerRule

/** The checkout's results reach the customer details view model, which loads the server's checkout. */
@RunWith(RobolectricTestRunner::class)
class CheckoutResultHandlerTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy { ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent }

    private fun viewModel(checkoutId: String) =
        CustomerDetailsViewModel(component.checkout.checkoutRepository, component.checkout.tenant, DispatcherData(checkoutId), moneyFormatter = component.basket.moneyFormatter)

    /**
     * Idles the main looper until the state leaves Loading or 60 seconds pass. On timeout it
     * returns the Loading state itself, which then fails the caller's cast or comparison.
     */
    private fun CustomerDetailsViewModel.awaitLoad(): ComposeUiState {
        val deadline = System.currentTimeMillis() + 60_000
        while (customerDetailComposeUiState.value is ComposeUiState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return customerDetailComposeUiState.value
    }

    private fun loadedViewModel(): CustomerDetailsViewModel {
        // Seeds checkout b1 as a delivery basket for restaurant 10001 with one cola line, so the
        // id handed to the view model exists on the server.
        server.state.baskets["b1"] = SeedBasket(
            "b1", "10001", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10001-cola", 1, emptyList(), null)),
        )
        val viewModel = viewModel("b1")
        // An OK customer result is what starts the load from the server.
        CheckoutResultHandler(viewModel).onCustomerResult(Activity.RESULT_OK)
        viewModel.awaitLoad()
        return viewModel
    }

    @Test
    fun afterSigningInTheCustomersDetailsAreLoadedFromTheServer() {
        val details = (loadedViewModel().customerDetailComposeUiState.value as ComposeUiState.Loaded).uiState
        val customer = server.state.customer
        assertEquals(customer.firstName, details.firstName)
        assertEquals(customer.phone, details.phoneNumber)
        // Only the first line of the customer's first saved address is expected in the form.
        assertEquals(listOf(customer.addresses.first().line1), details.addressLines)
    }

    @Test
    fun theAddressPickedInTheAddressBookReplacesTheShownOne() {
        val viewModel = loadedViewModel()
        // A work address in Leeds whose second line is empty; that empty line does not appear in
        // the formatted address asserted below.
        val picked = Address2(7, "Work", "2 Mill Lane", "", null, null, "Leeds", "LS1 4AP", null, null, null, null, null, null, null, "GB", null, null, false)
        // The picked address travels under the extra key the handler reads, wrapped in
        // AddressActionType.Extra.
        val result = Intent().putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", AddressActionType.Extra(picked))
        CheckoutResultHandler(viewModel).onAddressResult(Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()

        val details = (viewModel.customerDetailComposeUiState.value as ComposeUiState.Loaded).uiState
        assertEquals(listOf("2 Mill Lane"), details.addressLines)
        assertEquals("2 Mill Lane, Leeds, LS1 4AP", details.addressDetails.formattedAddress)
    }

    @Test
    fun aCheckoutTheServerDoesNotKnowFailsToLoad() {
        // No basket is seeded under this id, so the load ends in Failure instead of Loaded.
        val viewModel = viewModel("missing")
        CheckoutResultHandler(viewModel).onCustomerResult(Activity.RESULT_OK)
        assertEquals(ComposeUiState.Failure, viewModel.awaitLoad())
    }

    @Test
    fun cancellingTheSignInGoesBackToTheBasket() {
        val viewModel = viewModel("b1")
        CheckoutResultHandler(viewModel).onCustomerResult(Activity.RESULT_CANCELED)
        shadowOf(Looper.getMainLooper()).idle()
        // single requires exactly one replayed navigation event, and getContentIfNotHandled yields
        // it because nothing has consumed it yet.
        assertEquals(GoToBasketEvent, viewModel.navigationState.replayCache.single().getContentIfNotHandled())
    }
}
