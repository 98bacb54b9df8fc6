package activebasketfinder

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import org.junit.Assert.assertTrue
import com.renvalio.menu.ui.ActivityTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SeedBasket
import server.SeedBasketLine

@RunWith(RobolectricTestRunner::class)
class ActiveBasketFinderTest : ActivityTestBase() {

    /** The customer left two pizzas in a basket at Pizza Palace: the server holds it, the device names it. */
    private fun openBasket() {
        server.state.baskets["b1"] = SeedBasket("b1", "10001", "m1", "delivery", "None", mutableListOf(SeedBasketLine("l1", "10001-margherita", 2, emptyList(), null)))
        context().getSharedPreferences("basket", Context.MODE_PRIVATE).edit().putString("basket_id", "b1").commit()
    }

    private fun context() = ApplicationProvider.getApplicationContext<Context>()

    private fun launchHome() {
        context().getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenarios += ActivityScenario.launch<MainActivity>(Intent(context(), MainActivity::class.java))
        compose.waitForIdle()
    }

    private fun waitForTag(tag: String) = compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theIndicatorShowsTheServersActiveBasketAndTheFinderListsIt() {
        openBasket()
        launchHome()
        waitForTag("TAG_ABF_INDICATOR_COUNT")
        compose.onNodeWithTag("TAG_ABF_INDICATOR_COUNT", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("TAG_ABF_INDICATOR").performClick()
        waitForTag("TAG_ABF_SCREEN")
        compose.onNodeWithText("Pizza Palace").assertExists()
        compose.onNodeWithText("2 items", substring = true).assertExists()
    }

    @Test
    fun clearingTheBasketEmptiesItOnTheServerAndHidesTheIndicator() {
        openBasket()
        launchHome()
        waitForTag("TAG_ABF_INDICATOR")
        compose.onNodeWithTag("TAG_ABF_INDICATOR").performClick()
        waitForTag("TAG_ABF_SCREEN")
        compose.onNodeWithText("Clear basket").performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("TAG_ABF_INDICATOR")).fetchSemanticsNodes().isEmpty() }
        assertTrue(server.state.baskets.getValue("b1").lines.isEmpty())
    }

    @Test
    fun withNoActiveBasketThereIsNoIndicator() {
        launchHome()
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasTestTag("TAG_ABF_INDICATOR")).fetchSemanticsNodes().isEmpty())
    }
}
