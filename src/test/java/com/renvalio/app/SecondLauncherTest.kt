package com.renvalio.app

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import com.renvalio.helpcentre.showsText

/** The second launcher: the search results at its fixed delivery address (SE1 7LS) with its bottom bar. */
@RunWith(RobolectricTestRunner::class)
class SecondLauncherTest {

    private val server = ServerRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun itShowsTheResultsAtItsFixedAddress() {
        // Built directly: ActivityScenario can't find an activity that replaces its own intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pizza Palace, 4 km away, is the nearest open restaurant to SE1 7LS.
        compose.waitUntil(60_000) { compose.showsText("Pizza Palace") }
        compose.onNode(hasText("Restaurants"), useUnmergedTree = true).assertExists()
        controller.pause().stop().destroy()
    }
}
