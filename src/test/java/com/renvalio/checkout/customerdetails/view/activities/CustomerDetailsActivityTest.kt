/*
 * Each test seeds the ServerRule server's state, sets feature flags first where it needs them, and
 * then calls openCheckout. openCheckout sends the menu view model's checkout event, catches the
 * intent that event starts and builds the activity with a Robolectric controller. The test then
 * works the Compose tree and checks the outcome in server state or in a fresh read through
 * checkoutOnServer. Screens started for a result are never run. startedForResult takes their
 * intent off the activity's shadow, and receiveResult hands a chosen answer back. Every wait uses
 * idleUntil to pump the main looper, and every network read goes through await so the looper keeps
 * running while the answer arrives.
 */
package com.renvalio.checkout.customerdetails.view.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity
import selection.PaymentSelection
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import androidx.test.core.app.ApplicationProvider
import app.basket.event.InitEvent
import app.checkout.action.PrivacyPolicyClickedCompose
import app.basket.BadgeLayout
import app.basket.DisplayBasket
import app.basket.DisplayBasketSummary
import app.basket.DisplaySchedule
import app.basket.DisplaySchedules
import app.basket.Eta
import app.basket.ServiceInfo
import app.basket.ServiceTypeStatus
import app.basket.StampCardDiscountToggleState
import app.basket.event.ViewAllCategoriesClicked
import app.menu.ServiceType3
import basket.ServiceType2
import basket.ServiceTypeHint
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.agecheckAssistedFactories
import com.privomex.age.verification.ui.FlowResult
import com.privomex.age.verification.ui.finishWith
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.DayOfWeek
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.SeedBasket
import server.SeedBasketLine
import server.SeedMembership
import server.SeedWallet
import server.wallets
import server.ServerRule
import variation.AvailabilityStatus
import variation.MenuOverride

/**
 * Checkout as the menu opens it: the menu's checkout request starts CustomerDetailsActivity for the
 * basket, which shows the server's checkout in its nav host; ordering places the order on the
 * server and opens its confirmation in the orders screen.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerDetailsActivityTest {

    @get:Rule
    val server = ServerRule()

    /**
     * An empty compose rule launches no activity; it only reads the Compose content of whatever
     * activity the controller in openCheckout has built.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val component by lazy { (app as JEApplication).generatedComponent() as JEApplicationComponent }
    /**
     * Set by openCheckout and left null in a test that fails before the activity is built; close
     * tears down the last activity built.
     */
    private var controller: ActivityController<CustomerDetailsActivity>? = null

    @After
    fun close() {
        // Runs pause, stop and destroy in that order; the safe calls skip all three when no
        // activity was built.
        controller?.pause()?.stop()?.destroy()
        // Runs whatever the teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Checks done, draining the main looper between checks, for up to 60 seconds. It returns
     * quietly on timeout, so callers assert again afterwards to fail with a clear message.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next screen [activity] opened for a result that is a [screen] (earlier starts are passed over). */
    private fun startedForResult(activity: Activity, screen: Class<*>): org.robolectric.shadows.ShadowActivity.IntentForResult {
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        idleUntil {
            // Drains the shadow's queue of starts-for-result until one targets the screen class.
            // Starts for other screens are taken off the queue and dropped, and the sequence ends
            // when the queue is empty.
            started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == screen.name }
            started != null
        }
        // The !! fails if no matching start appeared within idleUntil's time.
        return started!!
    }

    /** Retrofit answers on the main looper: keep it running while the call is under way. */
    private fun <T> await(call: suspend () -> T): T {
        // The call runs on the IO dispatcher while this thread advances the main looper in 10 ms
        // steps. Blocking this thread outright would stop the looper that the answer is delivered
        // on.
        val result = CoroutineScope(Dispatchers.IO).async { call() }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // By now the result is complete, so runBlocking only collects it, or rethrows the call's
        // failure.
        return runBlocking { result.await() }
    }

    /**
     * A delivery basket for b1 that is passed to dispatchCheckoutEvent along with the menu; the
     * tests check the checkout against the server's basket, not against these figures.
     */
    private fun displayBasket(): DisplayBasket {
        val serviceInfo = ServiceInfo(
            ServiceType2.DELIVERY, true, true, false, false, false, false,
            DisplaySchedules(DisplaySchedule("10:00", DayOfWeek.MONDAY, true, 600), null), Eta.Unknown,
        )
        val summary = DisplayBasketSummary(
            4.0, 4.0, 0.0, emptyList(), 0.0, null, emptyList(), null, 0.0,
            false, false, ServiceType2.DELIVERY, StampCardDiscountToggleState.Unavailable, false, null, null, null,
        )
        return DisplayBasket(
            "b1", ServiceType2.DELIVERY, false, "10001", emptyList(), serviceInfo, null, null, BadgeLayout.NONE,
            emptyList(), summary, false, AvailabilityStatus.NONE, emptyList(), null, null, null, null,
            ServiceTypeStatus(false, ServiceType2.DELIVERY, true, ServiceType3.NO_SERVICES, false, false, false, true, serviceInfo),
            false,
        )
    }

    /** Opens checkout from the menu as the app does (for a basket of two [itemId], or without items), and returns the activity it starts. */
    private fun openCheckout(restaurantId: String = "10001", itemId: String? = "10001-cola"): CustomerDetailsActivity {
        // The basket is replaced on each call: a null itemId gives it no lines, otherwise it gets
        // one line of that item with quantity 2.
        server.state.baskets["b1"] = SeedBasket(
            "b1", restaurantId, "", "delivery", "None", listOfNotNull(itemId?.let { SeedBasketLine("b1-1", it, 2, emptyList(), null) }).toMutableList(),
        )
        // The menu is read for restaurant 10001 through await because it is a network call, and
        // the cast below fails unless the read returns Right.
        val menu = await { component.menu.menuRepository.getMenu("10001", ServiceTypeHint.PREFER_DELIVERY, null, null) }
        val domainMenu = (menu as either.Either.Right).value
        // The menu view model comes from the component's provider map; the !! fails if it is not
        // bound.
        val menuViewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        // Sends the checkout request the menu makes. The outcome is either a started
        // CustomerDetailsActivity or, for a basket that needs the age check, a navigation event
        // first.
        menuViewModel.dispatchCheckoutEvent(ViewAllCategoriesClicked, domainMenu, displayBasket(), MenuOverride(null))
        // Waits for whichever of those two outcomes happens first.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null || menuViewModel.navigationEvent.value != null }
        // An age-restricted item's basket: the age check's confirm (MenuAgeVerificationFragment's InitEvent) lets checkout go on.
        if (shadowOf(app).peekNextStartedActivity() == null) menuViewModel.dispatchUiEvent(InitEvent)
        // After the age check's InitEvent, the checkout screen must start.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        // nextStartedActivity takes the intent off the application's queue, so later searches of
        // started screens do not see it again.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CustomerDetailsActivity::class.java.name, intent.component?.className)
        // setup takes the activity through create, start and resume with the intent the menu
        // built.
        controller = Robolectric.buildActivity(CustomerDetailsActivity::class.java, intent).setup()
        val customer = server.state.customer
        // The customer's full name appearing shows that the server's checkout has been loaded and
        // drawn.
        idleUntil { runCatching { composeRule.onNodeWithText("${customer.firstName} ${customer.lastName}").assertExists() }.isSuccess }
        composeRule.onNodeWithText("${customer.firstName} ${customer.lastName}").assertExists()
        return controller!!.get()
    }

    /**
     * The order must exist on the server before the payment page opens, so the order count is
     * checked first and the payment start second.
     */
    @Test
    fun theMenusCheckoutOpensTheCustomerDetailsAndOrderingPlacesTheOrder() {
        val activity = openCheckout()

        val before = server.state.orders.size
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        idleUntil { server.state.orders.size > before }

        // Paid by card: the payment page opens for the order's payment, then its confirmation.
        val order = server.state.orders.last()
        assertEquals("10001", order.restaurantId)
        val payment = startedForResult(activity, InitiateOnlinePaymentWebViewActivity::class.java)
        // The payment page is given an id made of pay- and the order id: for an order o-1 the id
        // is pay-o-1.
        assertEquals("pay-${order.id}", payment.intent.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID"))
        // receiveResult delivers RESULT_OK with the order id, as the payment page's result.
        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, Intent().putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", order.id))
        var confirmation: Intent? = null
        idleUntil {
            // The confirmation is found by its orderId extra among the application's started
            // screens; any starts before it are consumed.
            confirmation = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.hasExtra("orderId") }
            confirmation != null
        }
        assertEquals(order.id, confirmation!!.getStringExtra("orderId"))
        // The confirmation opens the orders deep link.
        assertEquals("renvalio://orders", confirmation!!.dataString)
    }

    @Test
    fun aPaymentTheServerRefusesShowsTheCheckoutsErrorDialogAndPlacesNoOrder() {
        openCheckout()
        // The basket grows on the server after the checkout was shown (past its small order fee): the total sent no longer matches.
        server.state.baskets.getValue("b1").lines += SeedBasketLine("b1-2", "10001-cola", 50, emptyList(), null)
        // Counted after the basket has grown, so the equality below shows that the refused payment
        // created nothing.
        val before = server.state.orders.size
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        val body = "Your order total has changed. Please check your order."
        // Waits for the error dialog's body, then checks its title on the next line.
        idleUntil { runCatching { composeRule.onNodeWithText(body).assertExists() }.isSuccess }
        composeRule.onNodeWithText("Something went wrong").assertExists()
        assertEquals(before, server.state.orders.size)

        // Its button closes it and leaves the customer on the checkout.
        composeRule.onNodeWithText("OK").performClick()
        idleUntil { runCatching { composeRule.onNodeWithText(body).assertDoesNotExist() }.isSuccess }
        composeRule.onNodeWithText(body).assertDoesNotExist()
    }

    @Test
    fun theMarketingConsentTickedGoesToTheCustomersChannelsWithTheOrder() {
        // Flags are set before openCheckout so they are in place when the checkout loads.
        component.featureManagement.setVariations(mapOf("checkout_marketing_checkbox" to featuremanagement.FeatureManagement.Variation(enabled = true)))
        openCheckout()
        composeRule.onNodeWithText("Send me offers and news").assertExists()
        composeRule.onNodeWithTag("checkbox_marketing_opt_in_tag").performScrollTo().performClick()
        val before = server.state.orders.size
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        idleUntil { server.state.orders.size > before }
        // Opted in by ticking (the opt-out default): email only, the other channels off.
        val prefs = server.state.customer.notificationPreferences
        // The list reads email, push and SMS in that order: ticking the box sets email to true and
        // leaves the other two false.
        assertEquals(listOf(true, false, false), listOf(prefs["EMAIL"], prefs["PUSH_NOTIFICATIONS"], prefs["SMS"]))
    }

    @Test
    fun theAddressRowOpensTheAddressBookWhosePickIsShownSentToTheCheckoutAndSearchedNear() {
        val activity = openCheckout()
        // The row is found by the seeded address as a substring, and onFirst takes the first match
        // in case the text appears more than once.
        composeRule.onAllNodes(androidx.compose.ui.test.hasText("3 Canonbury Place", substring = true)).onFirst().performScrollTo().performClick()
        val book = startedForResult(activity, com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity::class.java)
        // The address book is opened with the checkout's current address as its initial one.
        assertEquals("3 Canonbury Place", book.intent.getParcelableExtra<consumer.ConsumerAddress>("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS")!!.line1)
        val picked = address.Address2(7, "Work", "2 Mill Lane", "", null, null, "Leeds", "LS1 4AP", null, null, null, null, null, null, null, "GB", null, null, false, latitude = 53.79, longitude = -1.54)
        // The picked address is handed back wrapped in AddressActionType.Extra, under the address
        // extra.
        shadowOf(activity).receiveResult(book.intent, Activity.RESULT_OK, Intent().putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", addressaction.AddressActionType.Extra(picked)))
        idleUntil { runCatching { composeRule.onNodeWithText("2 Mill Lane").assertExists() }.isSuccess }
        composeRule.onNodeWithText("2 Mill Lane").assertExists()
        // The screen can show the pick before the server has it, so this waits until the server
        // checkout's address lines hold the picked first line.
        idleUntil { checkoutOnServer().fulfilment.address.address?.addressLines == listOf("2 Mill Lane") }
        assertEquals("LS1 4AP", checkoutOnServer().fulfilment.address.address?.postalCode)
        // The first recent search must refer to the picked address's id, 7.
        assertEquals(7L, runBlocking { component.location.recentSearches.getSearches().first() }.savedAddressId)
    }

    @Test
    fun aCheckoutWithoutADeliveryAddressShowsTheAddressErrorAndPlacesNoOrder() {
        // Seeds b1 so its address can be removed through the service, with await, before
        // openCheckout is called.
        server.state.baskets["b1"] = SeedBasket("b1", "10001", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10001-cola", 2, emptyList(), null)))
        val service = component.checkout.customerDetailsService
        val remove = listOf(com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody("remove", "/fulfilment/address"))
        await { service.updateCheckout("gb", "b1", "application/json", remove, "1", "false", "35", null, "") }
        openCheckout()
        // The address row's merged text holds two parts, its title and the prompt for a missing
        // delivery address.
        composeRule.onNodeWithTag("address_row").assertTextEquals("Edit your details", "Please enter your delivery address")

        val before = server.state.orders.size
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        // waitForIdle lets the tap's handling run before the order count is compared.
        composeRule.waitForIdle()
        assertEquals(before, server.state.orders.size)
        composeRule.onNodeWithTag("address_row").assertTextEquals("Edit your details", "Please enter your delivery address")
    }

    /**
     * Tapping the app bar's navigation icon must finish the activity itself.
     */
    @Test
    fun theAppBarsBackArrowLeavesTheCheckout() {
        val activity = openCheckout()
        composeRule.onNodeWithText("Checkout").assertExists()
        composeRule.onNodeWithTag("Pie::AppBar::NavigationIcon").performClick()
        idleUntil { activity.isFinishing }
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun aPaymentCancelledOnThePaymentPageShowsItsErrorDialog() {
        val activity = openCheckout()
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        val payment = startedForResult(activity, InitiateOnlinePaymentWebViewActivity::class.java)
        // RESULT_CANCELED with the failure extra set to cancelled is read by the checkout as a
        // cancelled payment.
        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_CANCELED, Intent().putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "cancelled"))
        idleUntil { runCatching { composeRule.onNodeWithText("Payment cancelled").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Your payment was cancelled.").assertExists()
    }

    @Test
    fun aClosedRestaurantsCheckoutSaysSoAndGoesBackToTheBasket() {
        val activity = openCheckout("10004", "10004-tikka")
        // Restaurant 10004's basket: the checkout shows the not-taking-orders message on load, and
        // the message's button finishes the activity.
        idleUntil { runCatching { composeRule.onNodeWithText("Restaurant not taking orders").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Back to menu").performClick()
        idleUntil { activity.isFinishing }
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun thePaymentMethodIsChosenInThePaymentOptionsAndPaysTheOrder() {
        val activity = openCheckout()
        composeRule.onNodeWithTag("payment_selection_row_tag").performScrollTo().performClick()
        val request = startedForResult(activity, PaymentProvidersActivity::class.java)

        val key = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"
        // Cash is handed back under the selected-params extra as a PaymentSelection, as the
        // payment options screen's result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(key, PaymentSelection(name = "Cash", paymentType = "cash")))
        idleUntil { runCatching { composeRule.onNodeWithText("Cash").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Cash").assertExists()

        val before = server.state.orders.size
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        idleUntil { server.state.orders.size > before }
        // A cash order is placed with status Placed, without any payment page.
        assertEquals("Placed", server.state.orders.last().status)
    }

    @Test
    fun thePhoneNumberEditedInTheDetailsSheetGoesToTheCheckout() {
        openCheckout()
        val customer = server.state.customer
        // The name and phone section opens the personal details sheet of the nav graph.
        composeRule.onNodeWithText("${customer.firstName} ${customer.lastName}").performScrollTo().performClick()
        idleUntil { runCatching { composeRule.onNodeWithTag("phone_number_tag").assertExists() }.isSuccess }
        // performTextReplacement clears the field before typing the new number.
        composeRule.onNodeWithTag("phone_number_tag").performTextReplacement("07700900123")
        composeRule.onNodeWithText("Save").performClick()

        val service = component.checkout.customerDetailsService
        // Reads the checkout afresh through await on each poll, so the phone number compared is
        // the one the server saved, not the one on screen.
        fun phoneOnServer() = await { service.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!! }.customer.phoneNumber
        idleUntil { phoneOnServer() == "07700900123" }
        assertEquals("07700900123", phoneOnServer())
    }

    @Test
    fun aLaterTimeChosenInTheNewTimesSheetGoesToTheCheckout() {
        val activity = openCheckout()
        val service = component.checkout.customerDetailsService
        // The times the screen was given (the server's slots move on with the clock).
        val state = androidx.lifecycle.ViewModelProvider(activity)[com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel::class.java]
        // The fulfilment times the loaded UI state holds; the cast fails if the screen is not
        // Loaded.
        val times = ((state.customerDetailComposeUiState.value as app.checkout.action.ComposeUiState.Loaded).uiState.fulfilmentTimes)
        // clock gives the local time text the sheet shows, for example 18:30 for an offset time at
        // 18:30, and day gives the time's calendar date.
        fun clock(time: String) = java.time.OffsetDateTime.parse(time).toLocalTime().toString()
        fun day(time: String) = java.time.OffsetDateTime.parse(time).toLocalDate()
        // The sheet groups the times by day: take the first two of one day (the times may cross midnight).
        val first = times.indices.first { day(times[it]) == day(times[it + 1]) }
        val (earlier, later) = times[first] to times[first + 1]
        // The order's time row opens the new fulfilment times sheet of the nav graph, on "as soon as possible".
        composeRule.onNodeWithText("As soon as possible").performScrollTo().performClick()
        idleUntil { runCatching { composeRule.onNodeWithText("Schedule for later").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Schedule for later").performClick()
        idleUntil { runCatching { composeRule.onNodeWithText(clock(times[0])).assertExists() }.isSuccess }
        // The sheet opens on the day of the first time, so a pair that starts later lies on
        // another day, and that day's tab, named by its weekday, is tapped first.
        if (first > 0) composeRule.onNodeWithText(day(earlier).format(java.time.format.DateTimeFormatter.ofPattern("EEEE"))).performClick()
        idleUntil { runCatching { composeRule.onNodeWithText(clock(earlier)).assertExists() }.isSuccess }
        // The earlier time is tapped and then the later one, so the time that is saved has to
        // follow the last tap.
        composeRule.onNodeWithText(clock(earlier)).performClick()
        idleUntil { runCatching { composeRule.onNodeWithText(clock(later)).assertExists() }.isSuccess }
        composeRule.onNodeWithText(clock(later)).performClick()
        composeRule.onNodeWithText("Save").performClick()

        // Reads the scheduled time straight from the server's checkout.
        fun timeOnServer() = await { service.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!! }.fulfilment.times.scheduled?.time
        // The sheet hides on the compose clock before Save reports the time.
        idleUntil { composeRule.waitForIdle(); timeOnServer() == later }
        assertEquals(later, timeOnServer())
        // The checkout read again shows the time chosen.
        idleUntil { runCatching { composeRule.onNodeWithText(clock(later)).assertExists() }.isSuccess }
        composeRule.onNodeWithText(clock(later)).assertExists()
    }

    @Test
    fun theJetPayWalletsReferenceRowOpensItsSheet() {
        // The customer's Jet Pay wallet takes a reference code with the order: the checkout offers it.
        server.state.wallets += SeedWallet("jp-1", "gb", balance = 20.0, referenceRequired = true)
        openCheckout()
        // The wallet's reference row opens the Jet Pay reference sheet of the nav graph, with its code field.
        composeRule.onNodeWithText("Jet Pay reference code").performScrollTo().performClick()
        // Matches a node that accepts text and reads the label, so the code field itself is found,
        // not the row that opened the sheet.
        val field = hasSetTextAction() and hasText("Jet Pay reference code")
        idleUntil { runCatching { composeRule.onNode(field).assertExists() }.isSuccess }
        composeRule.onNode(field).assertExists()
    }

    @Test
    fun theOrderSummaryRowOpensTheSummaryOfTheServersBasket() {
        openCheckout()
        // useUnmergedTree finds the tag on the inner node, which the merged tree folds into its
        // row.
        composeRule.onNodeWithTag("text_order_summary_tag", useUnmergedTree = true).performScrollTo().performClick()
        idleUntil { runCatching { composeRule.onNodeWithText("Order summary").assertExists() }.isSuccess }

        val restaurant = server.state.restaurant("10001")!!
        // The restaurant's first address line and its city, joined by a comma and a space, as held
        // for restaurant 10001 in the server's state.
        composeRule.onNodeWithTag("text_order_summary_restaurant_address_tag").assertTextEquals("${restaurant.address.line1}, ${restaurant.address.city}")
        val cola = restaurant.categories.flatMap { it.items }.first { it.id == "10001-cola" }
        composeRule.onNodeWithText(cola.name).assertExists()
        // 2 is the quantity of the basket's single cola line.
        composeRule.onNodeWithText("2").assertExists()
    }

    @Test
    fun aTipChosenOrTypedInTheTipSheetGoesToTheCheckout() {
        val activity = openCheckout()
        val service = component.checkout.customerDetailsService
        // Reads the courier tip held on the server's checkout, in hundredths.
        fun tipOnServer() = await { service.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!! }.tipping?.courier?.customAmount?.value
        // The first of the tips the server's checkout offers.
        val state = androidx.lifecycle.ViewModelProvider(activity)[com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel::class.java]
        val tip = (state.customerDetailComposeUiState.value as app.checkout.action.ComposeUiState.Loaded).uiState.tipping.options.first().value
        // Tip options are found by a pound amount with two decimals: a tip of 1.5 gives £1.50.
        composeRule.onAllNodesWithContentDescription(String.format(java.util.Locale.UK, "£%.2f", tip)).onFirst().performScrollTo().performClick()
        // A tip of 1.5 is expected on the server as Math.round(150.0), which is 150.
        idleUntil { tipOnServer() == Math.round(tip * 100).toInt() }
        assertEquals(Math.round(tip * 100).toInt(), tipOnServer())

        // The custom tip opens the tip sheet once the priced checkout is read again; the amount typed there is saved to the checkout.
        idleUntil { (state.customerDetailComposeUiState.value as? app.checkout.action.ComposeUiState.Loaded)?.uiState?.tipping?.selected == tip }
        idleUntil { runCatching { composeRule.onNodeWithContentDescription("Other").assertExists() }.isSuccess }
        composeRule.onNodeWithContentDescription("Other").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("edit_text_tipping_bottom_sheet_tag").assertExists() }.isSuccess }
        composeRule.onNodeWithTag("edit_text_tipping_bottom_sheet_tag").performTextReplacement("4.5")
        composeRule.onNodeWithTag("button_tipping_bottom_sheet_apply_tag").performClick()
        // The typed 4.5 is expected on the server as 450.
        idleUntil { composeRule.waitForIdle(); tipOnServer() == 450 }
        assertEquals(450, tipOnServer())
    }

    @Test
    fun theTippingTitlesInfoIconOpensTheTippingInfoSheet() {
        openCheckout()
        composeRule.onNodeWithText("Got it").assertDoesNotExist()
        composeRule.onNodeWithContentDescription("About tipping").performScrollTo().performClick()
        awaitText("Got it")
    }

    /** A basket with beer, and the date of birth check assigned to the customer. */
    private fun openAgeCheck(): CustomerDetailsActivity {
        // Turns on the date of birth check before loading. The beer basket from restaurant 10003
        // then shows the age row, which opens the sheet with the continue button.
        component.featureManagement.setVariations(
            mapOf("checkout_date_of_birth_verification_enabled" to featuremanagement.FeatureManagement.Variation(enabled = true)),
        )
        val activity = openCheckout("10003", "10003-lager")
        composeRule.onNodeWithText("Verify your age").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("button_continue_age_check_tag").assertExists() }.isSuccess }
        return activity
    }

    @Test
    fun aDanishAgeCheckStartsTheMitIdAgeVerificationForTheCheckout() {
        component.featureManagement.setVariations(
            mapOf("checkout_denmark_age_verification_feature" to featuremanagement.FeatureManagement.Variation(enabled = true)),
        )
        val activity = openCheckout("10003", "10003-lager")
        composeRule.onNodeWithText("Verify your age").performScrollTo().performClick()

        val request = startedForResult(activity, com.privomex.age.verification.ui.AgeVerificationFlowActivity::class.java)
        // The tracking data extra ties the flow to restaurant 10003, basket b1 and the checkout's
        // total; the !! fails if the extra is missing.
        val tracking = request.intent.getParcelableExtra<ageverification.AgeVerificationTrackingData>(ageverification.VerificationResultParser.EXTRA_TRACKING_DATA)!!
        assertEquals("10003" to "b1", tracking.partnerId to tracking.basketId)
        assertEquals(checkoutOnServer().purchase.total, tracking.basketTotal, 0.001)
    }

    @Test
    fun aPassedMitIdVerificationTakesTheAgeIssueOffTheCheckout() {
        component.featureManagement.setVariations(
            mapOf("checkout_denmark_age_verification_feature" to featuremanagement.FeatureManagement.Variation(enabled = true)),
        )
        val activity = openCheckout("10003", "10003-lager")
        composeRule.onNodeWithText("Verify your age").performScrollTo().performClick()
        val request = startedForResult(activity, com.privomex.age.verification.ui.AgeVerificationFlowActivity::class.java)

        // MitID as the flow runs it: consent, MitID's page sends back a code, the code is exchanged; the flow ends with the result.
        val mitId = (component.agecheckAssistedFactories().getValue(MitIdAgeVerificationViewModel::class.java) as MitIdAgeVerificationViewModel.Factory).create(null)
        mitId.consentAndFetchUrl()
        idleUntil { mitId.uiState.value is MitIdAgeVerificationUiState.RedirectState }
        // The redirect URL's page is fetched with plain URL.readText; its JSON redirect field
        // carries the code query parameter that the view model then exchanges.
        val page = java.net.URL((mitId.uiState.value as MitIdAgeVerificationUiState.RedirectState).url).readText()
        mitId.submitVerificationCode(android.net.Uri.parse(com.google.gson.JsonParser.parseString(page).asJsonObject["redirect"].asString).getQueryParameter("code")!!)
        idleUntil { mitId.uiState.value is MitIdAgeVerificationUiState.VerifiedState }
        // The flow activity is built from the request intent only to finish with the verified
        // result; its result code and intent are then handed back to the checkout.
        val flow = Robolectric.buildActivity(com.privomex.age.verification.ui.AgeVerificationFlowActivity::class.java, request.intent).setup().get()
        finishWith(flow, FlowResult.Finished((mitId.uiState.value as MitIdAgeVerificationUiState.VerifiedState).verified))
        shadowOf(activity).receiveResult(request.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)

        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("Verify your age").assertDoesNotExist() }.isSuccess }
        composeRule.onNodeWithText("Verify your age").assertDoesNotExist()
        // No issue codes remain on the server's checkout.
        assertEquals(emptyList<String>(), checkoutOnServer().issues.map { it.code })
    }

    @Test
    fun aMitIdVerificationAtItsAttemptsLimitOpensTheLimitReachedSheet() {
        component.featureManagement.setVariations(
            mapOf("checkout_denmark_age_verification_feature" to featuremanagement.FeatureManagement.Variation(enabled = true)),
        )
        val activity = openCheckout("10003", "10003-lager")
        composeRule.onNodeWithText("Verify your age").performScrollTo().performClick()
        val request = startedForResult(activity, com.privomex.age.verification.ui.AgeVerificationFlowActivity::class.java)
        val flow = Robolectric.buildActivity(com.privomex.age.verification.ui.AgeVerificationFlowActivity::class.java, request.intent).setup().get()
        // Finishing with the attempts-limit error sends that error back to the checkout, which is
        // expected to show the limit sheet.
        finishWith(flow, FlowResult.Error(ageverification.AgeVerificationIntentError.REACHED_VERIFICATION_ATTEMPTS_LIMIT))
        shadowOf(activity).receiveResult(request.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)

        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("Verification limit reached").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Verification limit reached").assertExists()
    }

    @Test
    fun theDeliveryMethodRowOpensItsSheetWhereDroneIsChosen() {
        openCheckout()
        // The delivery method row is found by its Courier text.
        composeRule.onNodeWithText("Courier").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("Drone").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Drone").performClick()
        composeRule.onNodeWithText("Confirm").performClick()
        // With drone chosen and confirmed, the checkout must show its safety section.
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("SAFETY_SECTION_TEST_TAG").assertExists() }.isSuccess }
        composeRule.onNodeWithTag("SAFETY_SECTION_TEST_TAG").assertExists()
    }

    @Test
    fun aCheckoutWithoutItemsShowsThePurchasesOwnBreakdown() {
        openCheckout(itemId = null)
        // The purchase's breakdown, not the basket's: its rows read as one text, the subtotal's without the basket's tag.
        idleUntil { runCatching { composeRule.onNodeWithContentDescription("Subtotal£0.00").assertExists() }.isSuccess }
        composeRule.onNodeWithContentDescription("Subtotal£0.00").assertExists()
        composeRule.onNodeWithTag("sub_total_label_tag", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun payPalChosenShowsThePayPalButtonInPlaceOfOrderAndPayAndItPlacesTheOrder() {
        val activity = openCheckout()
        composeRule.onNodeWithTag("payment_selection_row_tag").performScrollTo().performClick()
        val options = startedForResult(activity, PaymentProvidersActivity::class.java)
        val key = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"
        shadowOf(activity).receiveResult(options.intent, Activity.RESULT_OK, Intent().putExtra(key, PaymentSelection(name = "PayPal", paymentType = "paypal")))
        // With PayPal chosen, the Order and pay button is gone and the PayPal button is tapped
        // next.
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("Order and pay").assertDoesNotExist() }.isSuccess }
        composeRule.onNodeWithText("Order and pay").assertDoesNotExist()

        val before = server.state.orders.size
        composeRule.onNodeWithTag("button_paypal_tag").performScrollTo().performClick()
        idleUntil { server.state.orders.size > before }
        // Paid online: the order waits for the payment page.
        assertEquals("pay-${server.state.orders.last().id}", startedForResult(activity, InitiateOnlinePaymentWebViewActivity::class.java).intent.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID"))
    }

    @Test
    fun theDisclaimersPrivacyStatementLinkOpensThePrivacyPage() {
        val activity = openCheckout()
        // The footer's payment disclaimer under the order button, with its links.
        composeRule.onNode(hasText("By tapping Order and pay, you agree to our Privacy Statement and Terms and Conditions.")).performScrollTo()
        // The host's text layout puts every tap at the text's start or end, never in a link: the privacy link's
        // event (the sender's privacyPolicyClicked) is sent to the screen's view model as the link sends it.
        ViewModelProvider(activity)[CustomerDetailsViewModel::class.java].sendUiEvent(PrivacyPolicyClickedCompose)
        var page: Intent? = null
        idleUntil {
            // The privacy page is opened by a view intent; any starts before it are consumed.
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        // The page's data must equal the app's privacy URL string resource.
        assertEquals(app.getString(com.renvalio.app.R.string.onboarding_privacy_url), page!!.dataString)
    }

    @Test
    fun theServiceFeeLineOpensTheServiceFeeInfoSheet() {
        openCheckout()
        // The breakdown's rows read as one text each: the service fee's info icon is in the unmerged tree.
        composeRule.onNodeWithTag("service_fee_icon_tag", useUnmergedTree = true).performScrollTo().performClick()
        // Waits for the sheet's body text, which is asserted on the next line.
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("The service fee helps cover the cost of running the platform and customer care. It's shown before you pay.").assertExists() }.isSuccess }
        composeRule.onNodeWithText("The service fee helps cover the cost of running the platform and customer care. It's shown before you pay.").assertExists()
    }

    /** Taps the breakdown's delivery fee label and waits for the sheet showing [body]. */
    private fun deliveryFeeLabelOpens(body: String) {
        composeRule.onNodeWithTag("delivery_fee_label_tag", useUnmergedTree = true).performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText(body).assertExists() }.isSuccess }
        composeRule.onNodeWithText(body).assertExists()
    }

    @Test
    fun theDeliveryFeesLegalInfoLinkOpensTheLegalInfoSheet() {
        component.featureManagement.setVariations(mapOf("delivery_fee_legal" to featuremanagement.FeatureManagement.Variation(enabled = true)))
        openCheckout()
        deliveryFeeLabelOpens("The delivery fee is set by the restaurant and shown before you place your order.")
    }

    @Test
    fun withoutTheLegalFeatureTheDeliveryFeeOpensItsInfoSheet() {
        component.featureManagement.setVariations(mapOf("delivery_fee_legal" to featuremanagement.FeatureManagement.Variation(enabled = false)))
        openCheckout()
        deliveryFeeLabelOpens("The delivery fee depends on the restaurant, the distance to your address and how busy couriers are right now.")
    }

    /**
     * Reads the customer's date of birth from the server's checkout, which is null until one has
     * been sent.
     */
    private fun dateOfBirthOnServer() = await {
        component.checkout.customerDetailsService.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!!
    }.customer.dateOfBirth

    @Test
    fun theDateOfBirthChosenInTheAgeCheckGoesToTheCheckoutWhichTakesAnAdult() {
        val activity = openAgeCheck()
        // The field's calendar icon opens the date picker (the sheet lies below the test's small window: its action is run).
        composeRule.onNodeWithContentDescription("Date of birth").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        // The date picker is a dialog fragment kept under a fixed tag in the activity's fragment
        // manager.
        idleUntil { composeRule.waitForIdle(); activity.supportFragmentManager.findFragmentByTag("tag_checkout_date_picker") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("tag_checkout_date_picker") as androidx.fragment.app.DialogFragment).requireDialog()
        // The date typed in the picker is the one sent.
        dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(com.renvalio.app.R.id.mtrl_picker_text_input_date).editText!!.setText("04/12/1990")
        dialog.findViewById<android.view.View>(com.renvalio.app.R.id.confirm_button).performClick()
        // Runs the picker's confirm callback before the continue button is used.
        shadowOf(Looper.getMainLooper()).idle()
        // The continue button's action is also run through semantics, for the same small-window
        // reason.
        composeRule.onNodeWithTag("button_continue_age_check_tag").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)

        idleUntil { composeRule.waitForIdle(); dateOfBirthOnServer() != null }
        // The server holds midnight UTC on the chosen day.
        assertEquals("1990-04-12T00:00:00Z", dateOfBirthOnServer())
        // The age check's row shows the date of birth that passed it.
        idleUntil { runCatching { composeRule.onNodeWithTag("tag.age-verification.passed.dob-or-both-id-and-dob").assertExists() }.isSuccess }
        // The passed row shows the date as Apr 12, 1990.
        composeRule.onNodeWithText("Apr 12, 1990", substring = true).assertExists()
        // The sheet closed; tapping the passed row asks the date of birth again.
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("button_continue_age_check_tag").assertDoesNotExist() }.isSuccess }
        composeRule.onNodeWithTag("tag.age-verification.passed.dob-or-both-id-and-dob").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("button_continue_age_check_tag").assertExists() }.isSuccess }
        composeRule.onNodeWithTag("button_continue_age_check_tag").assertExists()
    }

    @Test
    fun aDateOfBirthTooYoungIsRefusedByTheCheckoutAndShownInTheSheet() {
        openAgeCheck()
        // Without a date chosen, the sheet holds today's date.
        composeRule.onNodeWithTag("button_continue_age_check_tag").performClick()
        idleUntil { composeRule.waitForIdle(); dateOfBirthOnServer() != null }
        // take(10) keeps the yyyy-MM-dd part of the sent timestamp, which must be today's date.
        assertEquals(java.time.LocalDate.now().toString(), dateOfBirthOnServer()!!.take(10))
        // Refused: the picker's tag is found among the Compose nodes along with the legal-age
        // message.
        idleUntil { runCatching { composeRule.onNodeWithTag("tag_checkout_date_picker").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Some items in your basket can only be sold to customers of legal age.").assertExists()
    }

    /**
     * The server's current checkout for b1, read through await; many tests use it to compare
     * totals, vouchers and issues.
     */
    private fun checkoutOnServer() = await {
        component.checkout.customerDetailsService.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!!
    }

    /** The voucher row opens the voucher sheet, where [code] is typed and applied. */
    private fun applyVoucher(code: String) {
        // Only opens the sheet, types the code and taps apply; each caller waits for its own
        // outcome, whether the code is accepted or refused.
        composeRule.onNodeWithTag("voucher_row_tag").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("edit_text_voucher_bottom_sheet_tag").assertExists() }.isSuccess }
        composeRule.onNodeWithTag("edit_text_voucher_bottom_sheet_tag").performTextReplacement(code)
        composeRule.onNodeWithTag("button_voucher_bottom_sheet_apply_tag").performClick()
    }

    @Test
    fun aVoucherCodeFromTheVoucherSheetIsTakenOffTheCheckoutsTotal() {
        openCheckout()
        val before = checkoutOnServer().purchase
        applyVoucher("WELCOME5")

        // Waits until the server marks the voucher VALID.
        idleUntil { composeRule.waitForIdle(); checkoutOnServer().voucher?.status?.code == "VALID" }
        val subtotal = before.lineItems.first { it.type == "subtotal" }.amount
        // The voucher takes off at most the subtotal: with a subtotal of 3.00, min(5.0, 3.00)
        // gives 3.00 off, not 5.
        assertEquals(before.total - minOf(5.0, subtotal), checkoutOnServer().purchase.total, 0.001)
        idleUntil { runCatching { composeRule.onNodeWithTag("text_voucher_tag", useUnmergedTree = true).assertExists() }.isSuccess }
        // The applied code is shown on the voucher row.
        composeRule.onNodeWithTag("text_voucher_tag", useUnmergedTree = true).assertTextEquals("WELCOME5")
    }

    @Test
    fun aCodeTheCheckoutRefusesIsTakenOffAgainAndShownInTheSheet() {
        openCheckout()
        val before = checkoutOnServer().purchase.total
        applyVoucher("NOSUCHCODE")

        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("This voucher can't be used on this order.").assertExists() }.isSuccess }
        composeRule.onNodeWithText("This voucher can't be used on this order.").assertExists()
        // A refused code is removed from the server's checkout, and the total stays as it was.
        assertEquals(null, checkoutOnServer().voucher)
        assertEquals(before, checkoutOnServer().purchase.total, 0.001)
    }

    /** The customer signed in by [loginType], with the checkout's voucher list assigned. */
    private fun signInWithCheckoutVouchers(loginType: auth2.LoginType) {
        // Turns on the checkout's voucher list before signing in.
        component.featureManagement.setVariations(mapOf("checkout_vouchers" to featuremanagement.FeatureManagement.Variation(enabled = true)))
        // The server links token-1 to the customer's email, so the repository's login that follows
        // uses a token the server accepts.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as auth2.StoredAuthRepository).login("token-1", loginType, null)
    }

    @Test
    fun theVoucherSheetListsTheCustomersVouchersAndTappingOneAppliesIt() {
        signInWithCheckoutVouchers(auth2.LoginType.OtpLogin)
        openCheckout()
        composeRule.onNodeWithTag("voucher_row_tag").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithText("SORRY250").assertExists() }.isSuccess }
        composeRule.onNodeWithText("WELCOME5").assertExists()
        // GIFT10 is not listed, while the other two codes are.
        composeRule.onNodeWithText("GIFT10").assertDoesNotExist()

        composeRule.onNodeWithText("SORRY250").performClick()
        idleUntil { composeRule.waitForIdle(); checkoutOnServer().voucher?.code == "SORRY250" && checkoutOnServer().voucher?.status?.code == "VALID" }
        // The applied voucher's amount on the server is 250.0.
        assertEquals(250.0, checkoutOnServer().voucher?.status?.amount)
    }

    @Test
    fun aCustomerSignedInByPasswordIsListedNoVouchers() {
        signInWithCheckoutVouchers(auth2.LoginType.PasswordLogin)
        openCheckout()
        composeRule.onNodeWithTag("voucher_row_tag").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onNodeWithTag("edit_text_voucher_bottom_sheet_tag").assertExists() }.isSuccess }
        // Long enough for the server's wallet to be listed, were it read.
        repeat(100) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
        composeRule.waitForIdle()
        // Neither voucher is listed for a customer signed in by password.
        composeRule.onNodeWithText("SORRY250").assertDoesNotExist()
        composeRule.onNodeWithText("WELCOME5").assertDoesNotExist()
    }

    @Test
    fun aFreeDeliveryVoucherInTheWalletIsAppliedByItselfAndTakesTheDeliveryFeeOff() {
        component.featureManagement.setVariations(mapOf("unlimited_free_delivery_voucher" to featuremanagement.FeatureManagement.Variation(enabled = true)))
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as auth2.StoredAuthRepository).login("token-1", auth2.LoginType.OtpLogin, null)
        // Marking the unlimited voucher as redeemed by this customer puts it in the customer's
        // wallet before checkout opens.
        server.state.vouchers.first { it.benefitType == "unlimited" }.redeemedBy = server.state.customer.id
        openCheckout()

        idleUntil { composeRule.waitForIdle(); checkoutOnServer().voucher?.status?.code == "VALID" }
        // FREEDELIVERY is applied with nothing typed or tapped.
        assertEquals("FREEDELIVERY", checkoutOnServer().voucher?.code)
        val lines = checkoutOnServer().purchase.lineItems
        // The discount line equals the delivery fee negated: a fee of 1.99 gives a discount of
        // -1.99.
        assertEquals(-lines.first { it.feeCodes.orEmpty().contains("DELIVERY_FEE") }.amount, lines.first { it.type == "discount" }.amount, 0.001)
    }

    @Test
    fun underVoucherCompatibilityAFreeDeliveryVoucherIsNotAppliedOverTheCustomersOwnVoucher() {
        val on = featuremanagement.FeatureManagement.Variation(enabled = true)
        component.featureManagement.setVariations(mapOf("checkout_voucher_compatibility" to on, "checkout_vouchers" to on, "unlimited_free_delivery_voucher" to on))
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as auth2.StoredAuthRepository).login("token-1", auth2.LoginType.OtpLogin, null)
        val activity = openCheckout()
        val state = androidx.lifecycle.ViewModelProvider(activity)[com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel::class.java]
        fun shown() = (state.customerDetailComposeUiState.value as? app.checkout.action.ComposeUiState.Loaded)?.uiState
        applyVoucher("WELCOME5")
        // Waits until the typed voucher is VALID and the voucher input has stopped loading.
        idleUntil { composeRule.waitForIdle(); checkoutOnServer().voucher?.status?.code == "VALID" && shown()?.voucherInput?.isLoading == false }

        // The free-delivery voucher comes to the wallet; the checkout read again (a tip chosen) lists it, and the checkout's one code stays the customer's.
        server.state.vouchers.first { it.benefitType == "unlimited" }.redeemedBy = server.state.customer.id
        // The first tip option is tapped only to make the checkout read again; its amount is
        // formatted the way the screen labels it.
        composeRule.onAllNodesWithContentDescription(String.format(java.util.Locale.UK, "£%.2f", shown()!!.tipping.options.first().value)).onFirst().performScrollTo().performClick()
        // Waits until the listed wallet vouchers include FREEDELIVERY and the input is no longer
        // loading.
        idleUntil { (shown()?.vouchersState as? details.VouchersState.Available)?.vouchers.orEmpty().any { it.code == "FREEDELIVERY" } && shown()?.voucherInput?.isLoading == false }
        // The checkout's one code on the server is still WELCOME5.
        assertEquals("WELCOME5", checkoutOnServer().voucher?.code)
    }

    @Test
    fun theFreeDeliveryPassOfferedBesideTheDeliveryFeeOpensItsInfoSheet() {
        openCheckout()
        composeRule.onNodeWithText("More about the pass").performScrollTo().performClick()
        idleUntil { runCatching { composeRule.onNodeWithText("Free delivery on eligible orders for 30 days.").assertExists() }.isSuccess }
        composeRule.onNodeWithText("Free delivery on eligible orders for 30 days.").assertExists()
    }

    @Test
    fun aChosenPassTakesTheDeliveryFeeOffOnlyFromTheMinimumOrderAndTheFeeChoiceTakesItOff() {
        val activity = openCheckout()
        val state = androidx.lifecycle.ViewModelProvider(activity)[com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel::class.java]
        // Choosing the pass adds its line to the checkout's line items.
        composeRule.onNodeWithText("30-day free delivery pass").performScrollTo().performClick()
        // The checkout read again shows the pass charged.
        idleUntil { (state.customerDetailComposeUiState.value as? app.checkout.action.ComposeUiState.Loaded)?.uiState?.lineItems.orEmpty().any { it.label == "Free delivery pass" } }
        // The pass is charged at 3.99.
        assertEquals(3.99, checkoutOnServer().purchase?.lineItems.orEmpty().first { it.label == "Free delivery pass" }.amount, 0.001)
        // £3 of cola is under the pass's £15 minimum: the delivery fee stays.
        assertEquals(true, checkoutOnServer().purchase?.lineItems.orEmpty().any { it.label == "Delivery fee" })
        // Two pepperoni added on the server raise the subtotal past the pass's minimum.
        server.state.baskets.getValue("b1").lines += SeedBasketLine("b1-2", "10001-pepperoni", 2, emptyList(), null)
        // Read straight from the server without the screen: the delivery fee line is gone.
        assertEquals(false, checkoutOnServer().purchase?.lineItems.orEmpty().any { it.label == "Delivery fee" })
        // Tapping the £1.99 fee option removes the pass line and brings the delivery fee back.
        composeRule.onNodeWithText("£1.99").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); checkoutOnServer().purchase?.lineItems.orEmpty().none { it.label == "Free delivery pass" } }
        assertEquals(true, checkoutOnServer().purchase?.lineItems.orEmpty().any { it.label == "Delivery fee" })
    }
    @Test
    fun aRunningPassIsOfferedItsExtensionWhoseSheetGivesTheNewEndAndWhichIsChargedWhenChosen() {
        val now = java.time.LocalDateTime.now()
        // A running pass for this customer that began 10 days ago and ends 20 days from now.
        server.state.memberships += SeedMembership(
            "own-pass", server.state.customer.id, 30, 399, 1500, null, now.minusDays(10).toString(), now.plusDays(20).toString(), true, null,
        )
        openCheckout()
        composeRule.onNodeWithText("Extend your free delivery pass").performScrollTo().performClick()
        idleUntil { composeRule.waitForIdle(); checkoutOnServer().purchase?.lineItems.orEmpty().any { it.label == "Pass extension" } }
        assertEquals(3.99, checkoutOnServer().purchase?.lineItems.orEmpty().first { it.label == "Pass extension" }.amount, 0.001)
        composeRule.onNodeWithText("What the extension gives").performScrollTo().performClick()
        // The extension's end is 50 days from now, the current end 20 days ahead plus 30 days,
        // formatted as day, full month name and year.
        val end = now.plusDays(50).toLocalDate().format(java.time.format.DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        idleUntil { runCatching { composeRule.onNodeWithText(end, substring = true).assertExists() }.isSuccess }
        composeRule.onNodeWithText(end, substring = true).assertExists()
    }

    /** Waits for [text] on the checkout (its sheets too). */
    private fun awaitText(text: String) {
        // Matches any node containing the text and takes the first, so a sheet's text is found as
        // well as the page's.
        idleUntil { composeRule.waitForIdle(); runCatching { composeRule.onAllNodesWithText(text, substring = true).onFirst().assertExists() }.isSuccess }
        composeRule.onAllNodesWithText(text, substring = true).onFirst().assertExists()
    }

    @Test
    fun theSmallOrderFeesIconOpensItsInfoSheet() {
        // £3 of cola, under Pizza Palace's £10 minimum order: delivered with a small order fee.
        openCheckout()
        // No node in the merged tree reads Small order fee; the info is reached through the icon's
        // tag instead.
        assertEquals(0, composeRule.onAllNodesWithText("Small order fee").fetchSemanticsNodes().size)
        composeRule.onNodeWithTag("small_order_fee_icon_tag", useUnmergedTree = true).performScrollTo().performClick()
        awaitText("Add more items to your order to remove the fee.")
    }

    @Test
    fun theDepositOnTheBeerOpensTheDepositInfoSheet() {
        openCheckout("10003", "10003-lager")
        // Exactly one Deposit line, with an amount of 0.2.
        assertEquals(0.2, checkoutOnServer().purchase.lineItems.single { it.label == "Deposit" }.amount, 0.001)
        composeRule.onNodeWithTag("deposit_icon_tag", useUnmergedTree = true).performScrollTo().performClick()
        awaitText("Some drinks carry a deposit")
    }

    @Test
    fun aVoucherBesideAgeRestrictedItemsWarnsOfThemAndItsButtonOpensTheirInfoSheet() {
        openCheckout("10003", "10003-lager")
        // A fries line is added on the server, so the basket holds an item beside the
        // age-restricted beer.
        server.state.baskets.getValue("b1").lines += SeedBasketLine("b1-2", "10003-fries", 1, emptyList(), null)
        applyVoucher("WELCOME5")
        awaitText("Your voucher doesn't apply to age-restricted items.")
        composeRule.onNodeWithText("Find out more").performScrollTo().performClick()
        awaitText("Some vouchers can't be used on restricted items")
    }

    @Test
    fun aCourierNoteTypedInTheCheckoutGoesToTheCheckoutWhenOrdering() {
        openCheckout()
        // The note is typed into the field found by its label text.
        composeRule.onNodeWithText("Notes for the courier").performScrollTo().performTextReplacement("Ring twice")
        // The basket grows on the server meanwhile: the payment is refused, and the checkout stays with what ordering sent.
        server.state.baskets.getValue("b1").lines += SeedBasketLine("b1-2", "10001-cola", 50, emptyList(), null)
        composeRule.onNodeWithText("Order and pay").performScrollTo().performClick()
        awaitText("Your order total has changed.")
        // The note reached the server even though the payment was refused.
        assertEquals("Ring twice", checkoutOnServer().notes?.courier?.note)
    }

    /** Opens checkout under the PayPal Braintree feature, with PayPal chosen in the payment options. */
    private fun openCheckoutPayingByPayPal(): CustomerDetailsActivity {
        // The PayPal Braintree flag is on before loading.
        component.featureManagement.setVariations(mapOf("checkout_paypal_braintree" to featuremanagement.FeatureManagement.Variation(enabled = true)))
        val activity = openCheckout()
        composeRule.onNodeWithTag("payment_selection_row_tag").performScrollTo().performClick()
        val options = startedForResult(activity, PaymentProvidersActivity::class.java)
        val key = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"
        shadowOf(activity).receiveResult(options.intent, Activity.RESULT_OK, Intent().putExtra(key, PaymentSelection(name = "PayPal", paymentType = "paypal")))
        // PayPal shown on the payment row confirms the choice was taken.
        idleUntil { runCatching { composeRule.onNodeWithText("PayPal").assertExists() }.isSuccess }
        return activity
    }

    @Test
    fun payPalAsThePaymentAsksPayPalForTheCheckoutsTotalWhoseCancelPaysNothing() {
        val activity = openCheckoutPayingByPayPal()
        // The payment row with PayPal chosen starts PayPal (not the payment options) for the checkout's total.
        val asked = paypal.sdk.PayPalClient.requests.size
        val orders = server.state.orders.size
        composeRule.onNodeWithTag("payment_selection_row_tag").performScrollTo().performClick()
        idleUntil { paypal.sdk.PayPalClient.requests.size > asked }
        // PayPal is asked for the server checkout's total.
        assertEquals(checkoutOnServer().purchase.total, paypal.sdk.PayPalClient.requests.last().amount, 0.001)
        // The tap started no payment options screen.
        assertEquals(null, generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == PaymentProvidersActivity::class.java.name })
        // The customer left PayPal: nothing is paid and the checkout stays as it was.
        assertEquals(orders, server.state.orders.size)
        composeRule.onNodeWithText("PayPal").assertExists()
    }

    @Test
    fun aFatalPayPalErrorShowsThePaymentFailedDialog() {
        // The answer is replaced with a fatal error before checkout opens, and the finally block
        // restores the cancel answer for the tests that follow.
        paypal.sdk.PayPalClient.answer = { paypal.sdk.PayPalError("declined", true) }
        try {
            openCheckoutPayingByPayPal()
            composeRule.onNodeWithTag("payment_selection_row_tag").performScrollTo().performClick()
            awaitText("Your payment failed.")
            composeRule.onNodeWithText("Payment failed").assertExists()
        } finally {
            paypal.sdk.PayPalClient.answer = { paypal.sdk.PayPalCancel() }
        }
    }
}
