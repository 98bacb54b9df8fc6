/*
 * Checks under Robolectric how MainScreenIntentHandler turns an incoming intent into a redirect on
 * MainViewModel. Each case builds a fresh view model from the application's generated component,
 * hands an intent to a new handler, then reads the one Navigate event the view model emits through
 * nextRedirect. Tab hosts come back as redirect events. The serp and unknown hosts come back as
 * the value handleIntent returns instead. The second test passes one SavedStateHandle to two view
 * models, so order matters: the first must handle its intent before the recreated one is built.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import either.Either
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import org.junit.After
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenIntentHandlerTest {

    /**
     * Holds every view model built by newViewModel, so clearing the store after each test runs
     * their onCleared and cancels their viewModelScope.
     */
    private val viewModels = ViewModelStore()

    @After
    fun clearViewModels() = viewModels.clear()

    private fun newViewModel(savedStateHandle: SavedStateHandle = SavedStateHandle()): MainViewModel {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // The component's map holds a provider per view model class, built around the given
        // SavedStateHandle, which is how two view models can share saved state.
        val viewModel = component.viewModelProviders(savedStateHandle)[MainViewModel::class.java]!!.get() as MainViewModel
        // Keys are the store's size before insertion, so they run "0", "1", "2" and never replace
        // a view model that is still waiting to be cleared.
        viewModels.put("${viewModels.keys().size}", viewModel)
        return viewModel
    }

    private fun deepLink(host: String) = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://$host"))

    /**
     * The redirect the main screen receives next, if one is waiting.
     */
    private fun MainViewModel.nextRedirect(): InitialState? {
        var redirect: InitialState? = null
        // Takes only the first event and casts it to Navigate, so an event of another type fails
        // the cast rather than giving null.
        val collector = viewModelScope.launch { redirect = (event.first() as StableIdKey.Navigate).key }
        // Running the main looper's queued work lets the collector run; if no event is waiting it
        // stays suspended and redirect stays null.
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling stops a collector that is still waiting, so it cannot take an event meant for
        // a later call.
        collector.cancel()
        return redirect
    }

    @Test
    fun eachDeepLinkHostOpensItsTabAndAnUnknownHostFallsBackToHome() {
        // Every host here should open its tab on first launch, which is why isInitial is true for
        // each expected state.
        val expected = mapOf(
            "rewards" to InitialState.Rewards(isInitial = true),
            "settings" to InitialState.Settings(isInitial = true),
            "notification-preferences" to InitialState.NotificationPreferences(isInitial = true),
            "vouchers" to InitialState.Vouchers(isInitial = true),
        )
        // A fresh view model per host keeps one host's event from being read as the next host's
        // redirect.
        for ((host, state) in expected) {
            val viewModel = newViewModel()
            MainScreenIntentHandler(viewModel).handleIntent(deepLink(host), null)
            assertEquals(host, state, viewModel.nextRedirect())
        }

        // The extras are carried into the state, so orderId "42" and chatId "c1" end up in
        // InitialState.Orders.
        val orders = deepLink("orders").putExtra("orderId", "42").putExtra("chatId", "c1")
        val ordersViewModel = newViewModel()
        MainScreenIntentHandler(ordersViewModel).handleIntent(orders, null)
        assertEquals(InitialState.Orders(orderId = "42", chatId = "c1", isInitial = true), ordersViewModel.nextRedirect())

        // SERP carries its intent to replay into Home; an unknown host falls back to Home. Neither
        // is a tab redirect.
        val serp = MainScreenIntentHandler(newViewModel()).handleIntent(deepLink("serp?postcode=SE1"), null)
        // The whole data string is kept, query included, so Home can replay the search for SE1.
        assertEquals("renvalio://serp?postcode=SE1", (serp as SplashRedirect.Serp).serpIntentData.dataStringUri)
        val unknown = MainScreenIntentHandler(newViewModel()).handleIntent(deepLink("nowhere"), null)
        assertTrue(unknown is SplashRedirect.Default && unknown.redirect is Either.Left)
    }

    @Test
    fun aNewIntentWhileRunningRedirectsButTheInitialRedirectIsNotReplayedAfterRecreation() {
        // The same SavedStateHandle is passed to both view models, as recreation would pass the
        // kept state.
        val savedState = SavedStateHandle()
        val viewModel = newViewModel(savedState)
        MainScreenIntentHandler(viewModel).handleIntent(deepLink("rewards"), null)
        assertEquals(InitialState.Rewards(isInitial = true), viewModel.nextRedirect())

        // Recreated (same saved state): the initial redirect is dropped.
        val recreated = newViewModel(savedState)
        // A non-null savedInstanceState marks this call as a recreation, the case in which the
        // initial redirect is not sent again.
        MainScreenIntentHandler(recreated).handleIntent(deepLink("rewards"), savedInstanceState = android.os.Bundle())
        assertNull(recreated.nextRedirect())

        // A new intent always redirects; a launcher intent does not.
        MainScreenIntentHandler(recreated).onNewIntent(Intent(Intent.ACTION_MAIN))
        MainScreenIntentHandler(recreated).onNewIntent(deepLink("settings"))
        // isInitial is false because this redirect came through onNewIntent, not the first
        // handleIntent.
        assertEquals(InitialState.Settings(isInitial = false), recreated.nextRedirect())
    }
}
