/*
 * Exercises joining a group order from outside the menu. The first test creates a group directly
 * on the test server over HTTP, reads its share URL and signs the customer in. It then checks that
 * the link resolves to MenuActivity and launches the activity with it. Next it taps through the
 * join screen and waits until the server lists the customer as the second participant and the menu
 * view model's basket carries the group's id. The second test feeds the menu view model a
 * deep-link join entry for a group the server does not have, and checks that the result is a
 * not-found error destination with no separate error message.
 */
package com.renvalio.menu.valvivan

import com.renvalio.menu.ui.ActivityTestBase
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.google.gson.JsonParser
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.viewmodel.MenuViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.basket.event.JoinGroupOrder
import basketdata.BasketError
import com.renvalio.menu.domain.GroupOrderEntry
import ordering.GroupOrderDestination

/** A group's invite link opens the menu on the join screen. */
@RunWith(RobolectricTestRunner::class)
class GroupOrderLinkTest : ActivityTestBase() {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so the application component is looked up and cast on every access.
     */
    private val component get() = (context as JEApplication).generatedComponent() as JEApplicationComponent

    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        // onNodeWithText fails when more than one node matches, so each tapped text must be unique
        // on screen once the wait ends.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun theGroupsInviteLinkOpensTheMenusJoinScreenAndJoiningMakesTheGroupsBasketTheMenus() {
        // Alex starts a group at Pizza Palace on another phone and shares its invite link; the customer is signed in.
        val body = """{"restaurantName":"Pizza Palace","participantName":"Alex","participantRole":"INITIATOR","serviceType":"delivery"}"""
        // A blocking call made straight to the test server's endpoint; use closes the response
        // once its body is read.
        val answer = OkHttpClient().newCall(
            Request.Builder().url("${server.server.baseUrl}grouporders").post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }
        // The invite link is read from groupOrder.shareUrl in the server's JSON response.
        val link = JsonParser.parseString(answer).asJsonObject.getAsJsonObject("groupOrder").get("shareUrl").asString
        // The token is registered for the customer's email on the server before login, so logging
        // in with the same token signs in that customer.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Proves that the manifest's intent filters route this link to MenuActivity, before the
        // launch that follows bypasses resolution.
        assertEquals(MenuActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val menu = ActivityScenario.launch<MenuActivity>(intent.setClass(context, MenuActivity::class.java))
        // Added to the scenarios list kept by ActivityTestBase, alongside the other scenarios the
        // tests open.
        scenarios += menu
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Alex checks out and pays for the group")).fetchSemanticsNodes().isNotEmpty() }
        tap("Add items")

        val group = server.state.groupOrders.values.single()
        // Two participants means Alex, the initiator, plus the customer who joined; the assertion
        // below expects them in that order.
        compose.waitUntil(20_000) { group.participants.size == 2 }
        assertEquals(listOf("Alex", server.state.customer.firstName), group.participants.map { it.name })
        var basketGroupId: String? = null
        // The basket's group id is read inside onActivity on each poll, since the view model's
        // basket data updates only after the join completes.
        compose.waitUntil(20_000) { menu.onActivity { basketGroupId = ViewModelProvider(it)[MenuViewModel::class.java].basketData.value?.groupOrder?.id }; basketGroupId != null }
        assertEquals(group.id, basketGroupId)
    }

    @Test
    fun aLinkNamingNoGroupIsTheBasketsNotFoundErrorAndOpensNoJoinScreen() {
        // The view model comes straight from the component, with no activity running.
        val menuViewModel = component.menu.menuViewModel()
        menuViewModel.dispatchUiEvent(JoinGroupOrder(GroupOrderEntry.FromDeepLink("pizza-palace-islington", "", null)))
        // Runs the dispatched event's work queued on the main looper before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GroupOrderDestination.Error(BasketError.BasketErrorNotFound), menuViewModel.groupOrderDestination.value?.peekContent())
        // The not-found case is reported only through the destination, not also as a general error
        // message.
        assertEquals(null, menuViewModel.errorMessageData.value)
    }
}
