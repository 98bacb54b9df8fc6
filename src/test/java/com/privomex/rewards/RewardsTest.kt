/*
 * Runs the rewards screens in activities built by Robolectric and reads what they show through
 * Compose semantics. nodes() walks a view tree down to every Compose root and collects its
 * unmerged semantics nodes, and texts() flattens their text. idleUntil() polls a condition for up
 * to a minute while advancing the main looper. Each test sets flags, may log in, opens the rewards
 * deep link or RewardsActivity, and waits for text or UI state. It then checks the tiles, the
 * sections, the offline state or where the pass offer's button navigates.
 */
package com.privomex.rewards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import com.privomex.rewards.screen.RewardsActivity
import com.privomex.rewards.screen.RewardsUiState
import com.privomex.rewards.screen.RewardsViewModel
import sections.RewardsTile
import com.privomex.singleactivity.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/**
 * Recursive walk: a Compose root adds its unmerged nodes and the walk stops there. A ViewGroup
 * adds its children's nodes in child order, and any other view adds nothing.
 */
internal fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * A node without Text adds nothing, and a node with several texts adds each of them.
 */
internal fun texts(view: View) = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/**
 * The deadline is 60 s of wall-clock time, not looper time.
 */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) {
        // Each round moves the looper's clock 100 ms and then sleeps 20 ms of real time, so work
        // on other threads also gets time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(20)
    }
    // Checks the condition again after the loop, so a timeout fails the test instead of returning
    // quietly.
    assertTrue(done())
}

@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun theRewardsTabShowsTheStampCardTile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Marks onboarding as done before MainActivity opens the rewards link.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The stamp-card tile shows while the stamp-card hub (feature_my_tellenia) is off.
        ((context as com.renvalio.app.JEApplication).generatedComponent() as com.renvalio.app.JEApplicationComponent).featureManagement.setVariations(emptyMap())
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://rewards"))).setup().get()
        // containsAll passes only once both the tab title and the tile label appear.
        idleUntil { texts(main.window.decorView).containsAll(listOf("Rewards", "Stamp card rewards")) }
        // The account credit tile's voucher flags are off in the component's flag store.
        assertTrue("Account credit" !in texts(main.window.decorView))
    }

    @Test
    fun theRewardsTabShowsTheStampCardsSection() {
        val app = ApplicationProvider.getApplicationContext<com.renvalio.app.JEApplication>()
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val component = app.generatedComponent() as com.renvalio.app.JEApplicationComponent
        component.featureManagement.setVariations(
            mapOf("feature_my_tellenia" to featuremanagement.FeatureManagement.Variation(enabled = true)),
        )
        (component.authRepository as auth2.StoredAuthRepository).login("token-1", auth2.LoginType.OtpLogin, null)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://rewards"))).setup().get()
        idleUntil { texts(main.window.decorView).contains("Stamp cards") }
        // The customer's two restaurants each have one stamp.
        assertTrue(texts(main.window.decorView).count { it.startsWith("1 of 5 stamps") } == 2)
    }

    /**
     * ViewModelProvider on the activity returns the same view model instance the activity uses, so
     * this reads its live state.
     */
    private fun RewardsActivity.uiState() =
        ViewModelProvider(this)[RewardsViewModel::class.java].uiState.value

    @Test
    fun rewardsActivityLoadsTheRewardsAndIsOfflineWithoutTheServer() {
        // The stamp-card tile alone: the stamp-card hub and the pay tile are off here.
        (ApplicationProvider.getApplicationContext<com.renvalio.app.JEApplication>().generatedComponent() as com.renvalio.app.JEApplicationComponent)
            .featureManagement.setVariations(emptyMap())
        val activity = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        idleUntil { activity.uiState() is RewardsUiState.Content }
        // Without the voucher flags only the stamp-card tile shows.
        val tiles = (activity.uiState() as RewardsUiState.Content).sections.single().items
        // Each seeded restaurant has one stamp and no full card, so the tile reports 0 rewards.
        assertEquals(0, (tiles.single() as RewardsTile.TelleNia.Credit).rewards)
        assertTrue(texts(activity.window.decorView).contains("Rewards"))

        // Stops the fake server, so a second activity's load fails and its state must reach
        // Offline.
        server.server.stop()
        val offline = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        idleUntil { offline.uiState() is RewardsUiState.Offline }
    }
}

/** In a JVM of its own: after the other rewards tests its screen never showed the pass card. */
@RunWith(RobolectricTestRunner::class)
class RewardsPassOfferTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun theRewardsTabShowsThePassOfferWhoseButtonOpensThePass() {
        // Marks the device online before the flow runs, since the free-delivery check needs a
        // connection first.
        online()
        val app = ApplicationProvider.getApplicationContext<com.renvalio.app.JEApplication>()
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val component = app.generatedComponent() as com.renvalio.app.JEApplicationComponent
        component.featureManagement.setVariations(
            mapOf("feature_one_time_pass_management_card" to featuremanagement.FeatureManagement.Variation(enabled = true)),
        )
        (component.authRepository as auth2.StoredAuthRepository).login("token-1", auth2.LoginType.OtpLogin, null)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://rewards"))).setup().get()
        idleUntil { texts(main.window.decorView).contains("Free delivery with a pass") }
        assertTrue(texts(main.window.decorView).contains("Get free delivery on every order while your pass lasts."))

        // The button label's own node may lack a click action. The chain walks up from it through
        // its parents to the first node with OnClick and invokes that action; first throws if
        // there is none.
        nodes(main.window.decorView).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Find out more" } }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // peek leaves the recorded start in place, and the next call consumes it to check its deep
        // link.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("renvalio://free-delivery", shadowOf(main).nextStartedActivity.dataString)
    }
}
