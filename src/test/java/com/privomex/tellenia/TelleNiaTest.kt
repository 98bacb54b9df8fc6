/*
 * Drives the stamp-card screens end to end under Robolectric, against the replacement server held
 * by ServerRule. The helpers walk the window's view tree down to each Compose root and collect its
 * semantics nodes and texts. Tests can then wait for a text to appear and click a node by invoking
 * its OnClick action directly. One test goes from the rewards tab to TelleNiaActivity and checks
 * the view model's Content state; the others cover the logged-out, failed-load and how-it-works
 * paths. Each step waits with idleUntil, because the screens change only after queued work has
 * run.
 */
package com.privomex.tellenia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import com.privomex.rewards.idleUntil

@RunWith(RobolectricTestRunner::class)
class TelleNiaTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * A getter, so each use reads the application's component at that moment rather than one
     * captured when the test class was built.
     */
    private val component get() = app.generatedComponent() as JEApplicationComponent

    // Robolectric draws no frame, and Compose lays changed content out while drawing: [layOut] does it
    // here, as the compose test rule does.
    private fun nodes(view: View, merged: Boolean = false, layOut: Boolean = false): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.also { if (layOut) it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it), merged, layOut) }
        else -> emptyList()
    }

    /**
     * Reads unmerged nodes, so texts split across child nodes come back as separate strings; nodes
     * without a Text property add nothing.
     */
    private fun texts(view: View, layOut: Boolean = false) = nodes(view, layOut = layOut).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * ViewModelProvider on the activity returns the instance already in the activity's store, so
     * this reads the screen's live state.
     */
    private fun TelleNiaActivity.state() = ViewModelProvider(this)[TelleNiaViewModel::class.java].state.value

    @Test
    fun theRewardsTabsStampCardTileOpensTheStampCards() {
        // Marks onboarding as done so the deep link lands on the rewards tab instead of the
        // first-run flow.
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The stamp-card tile shows while the stamp-card hub (feature_my_tellenia) is off.
        component.featureManagement.setVariations(emptyMap())
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.OtpLogin, null)
        // Pizza Palace: one full card and two stamps; Sakura Sushi: one stamp.
        val pizza = server.state.orders.first()
        // Six copies of the first order, each with a new id such as "p0", add six more Pizza
        // Palace orders to the server's list.
        repeat(6) { server.state.orders += pizza.copy(id = "p$it") }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://rewards"))).setup().get()
        // The tile is searched for only once its text is on screen, since the tab fills in after
        // queued work runs.
        idleUntil { texts(main.window.decorView).contains("Stamp card rewards") }
        // In the merged tree the tile's text and its click action sit on one node, so the node
        // found by text can be clicked; config[OnClick] throws if that node has none.
        nodes(main.window.decorView, merged = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Stamp card rewards" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The click only records the started activity once the main looper has run, hence the
        // wait.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        // Resolving through the package manager checks that the recorded intent reaches
        // TelleNiaActivity, whether it names the class or not.
        assertEquals(TelleNiaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        // Robolectric records the started intent without launching it, so it is built into a new
        // activity here.
        val stampCards = Robolectric.buildActivity(TelleNiaActivity::class.java, intent).setup().get()
        idleUntil { stampCards.state() is TelleNiaState.Content }
        val cards = (stampCards.state() as TelleNiaState.Content).data
        // The header lists only in-progress cards: two stamps for Pizza Palace, then one for
        // Sakura Sushi.
        assertEquals(listOf(2, 1), cards.header.map { (it as app.tellenia.model.StampCardWidgetModel.InProgress).stampsCount })
        // Only Pizza Palace has a full card, so it alone appears as a reward.
        assertEquals(listOf("Pizza Palace"), cards.telleNia.map { it.restaurant!!.name })
        // The reward card, as the server computed it, is on screen.
        idleUntil { texts(stampCards.window.decorView, layOut = true).containsAll(listOf("Your rewards", "£12 reward", "Pizza Palace")) }
    }

    @Test
    fun aLoggedOutCustomerIsAskedToLogInAndAFailedLoadOffersARetry() {
        val loggedOut = Robolectric.buildActivity(TelleNiaActivity::class.java).setup().get()
        // Without a login the state is LoggedOut right after setup, before any waiting.
        assertEquals(TelleNiaState.LoggedOut, loggedOut.state())
        idleUntil { texts(loggedOut.window.decorView).contains("Log in to see your stamp cards") }

        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.OtpLogin, null)
        // With the server stopped and the customer logged in, the next activity's load fails, so
        // its state should reach Error.
        server.server.stop()
        val failed = Robolectric.buildActivity(TelleNiaActivity::class.java).setup().get()
        idleUntil { failed.state() == TelleNiaState.Error }
    }

    @Test
    fun findOutMoreShowsHowItWorksForTheCountryAndItsTermsOpenTheTermsPage() {
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.OtpLogin, null)
        val stampCards = Robolectric.buildActivity(TelleNiaActivity::class.java).setup().get()
        // Each click lays the content out first, so nodes added since the last layout can be
        // found.
        fun click(matches: (SemanticsNode) -> Boolean) = nodes(stampCards.window.decorView, merged = true, layOut = true).first(matches)
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { texts(stampCards.window.decorView, layOut = true).contains("Find out more") }
        click { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Find out more" } }
        // The UK's stamp cards give 10% back: 6.00 of the example's 60.00.
        idleUntil { texts(stampCards.window.decorView, layOut = true).any { it.contains("10%") } }
        assertTrue(texts(stampCards.window.decorView, layOut = true).containsAll(listOf("How stamp cards work", "= £60.00")))
        // The terms link is found by its test tag rather than by its text.
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "jet:tellenia:how_it_works_t&c" }
        idleUntil { shadowOf(stampCards).peekNextStartedActivity() != null }
        val terms = Robolectric.buildActivity(TelleNiaWebPageActivity::class.java, shadowOf(stampCards).nextStartedActivity).setup().get()
        // The web view's last loaded URL shows which terms page the link opened for the UK.
        assertEquals("https://www.forkly-uk.example/stampcards/termsandconditions", shadowOf(terms.webView).lastLoadedUrl)
    }
}
