/*
 * Drives the Plus membership management screens against the fake server held by ServerRule.
 * member() seeds a membership for the customer, maps a token, enables the management flag, logs in
 * and waits for the membership state to become Active. The first test follows the settings row to
 * the deep link, opens management and cancels, then checks that the server recorded a cancellation
 * date. The second test seeds an already cancelled membership and checks that no cancel link
 * appears. waitForText advances the main looper while it polls, so screens that wait before
 * showing content can move on.
 */
package com.privomex.plus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.privomex.plus.membership.management.screen.LannoRoManagementActivity
import com.privomex.rewards.online
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.lannoRo
import featuremanagement.FeatureManagement
import java.time.Duration
import java.time.LocalDateTime
import lannoro.LannoRoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class PlusMembershipTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * A getter, so each access reads the component of the current application.
     */
    private val component get() = app.generatedComponent() as JEApplicationComponent

    /** The signed-in customer holds the Plus membership for 20 more days, already cancelled when [cancelled]. */
    private fun member(cancelled: Boolean) {
        // Runs before login, so the membership lookup finds the device online.
        online()
        val now = LocalDateTime.now().withNano(0)
        // Copies the first plan that has a tier, so the seeded membership is a tiered one. first
        // throws if the seed data has no such plan.
        val plan = server.state.memberships.first { it.tier != null }
        // The membership runs from 10 days ago to 20 days ahead. The times are formatted with
        // nanos cleared, so the strings hold whole seconds.
        server.state.memberships += plan.copy(
            id = "plus-1", customerId = server.state.customer.id, startDate = now.minusDays(10).toString(),
            endDate = now.plusDays(20).toString(), cancellationRequestDate = if (cancelled) now.toString() else null,
        )
        // Maps token-1 to the customer's email, so the login below resolves to the seeded
        // customer.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        component.featureManagement.setVariations(mapOf("feature_plus_management" to FeatureManagement.Variation(enabled = true)))
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.OtpLogin, null)
        // Waits up to 60 s for the login to drive the membership state to Active, so every test
        // starts with the membership loaded.
        compose.waitUntil(60_000) { component.lannoRo.state.value is LannoRoState.Active }
    }

    /** Waits for [text], the main looper's clock moving on (the screen shows its skeleton a second first). */
    private fun waitForText(text: String) = compose.waitUntil(60_000) {
        // Moves the main looper's clock 100 ms per poll, so about ten polls get past the
        // one-second skeleton.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Opens management by its deep link, limited to this app's package.
     */
    private fun management() = ActivityScenario.launch<LannoRoManagementActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://plus-membership")).setPackage(app.packageName),
    )

    @Test
    fun theSettingsPlusRowOpensTheManagementWhereTheMembershipIsCancelled() {
        member(cancelled = false)
        // Marks onboarding as done before launching MainActivity with the settings link.
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val settings = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(settings).use { scenario ->
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasText("Renvalio+"))
            compose.onNodeWithText("Renvalio+").performClick()
            // Robolectric records a started activity instead of showing it, so the test compares
            // the deep link of the recorded intent.
            scenario.onActivity { assertEquals(Uri.parse("renvalio://plus-membership"), shadowOf(it).nextStartedActivity.data) }
        }
        // Checks that the management link resolves to an activity even without a package
        // restriction.
        assertNotNull(app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://plus-membership")), 0))

        management().use {
            waitForText("Free delivery from your favourites")
            compose.onNodeWithText("Visa").assertExists()
            compose.onNodeWithText("Cancel subscription").performScrollTo().performClick()
            compose.waitForIdle()
            waitForText("Are you sure you want to cancel your subscription?")
            // The confirm control is matched by its content description, not by the same text that
            // was clicked above.
            compose.onNodeWithContentDescription("Cancel subscription").performScrollTo().performClick()
            waitForText("Your subscription has been cancelled")
            // single fails if plus-1 is missing or appears twice. A non-null date shows the
            // cancellation reached the server.
            assertNotNull(server.state.memberships.single { it.id == "plus-1" }.cancellationRequestDate)
        }
    }

    @Test
    fun aCancelledMembershipShowsItsEndAndNoCancelLink() {
        member(cancelled = true)
        management().use {
            // A cancelled membership shows its Cancelled state and keeps the terms link, but has
            // no cancel link.
            waitForText("Cancelled")
            compose.onNodeWithText("Terms and conditions").assertExists()
            compose.onNodeWithText("Cancel subscription").assertDoesNotExist()
        }
    }
}
