/*
 * Drives the active-basket indicator and its finder end to end, using the fake server, compose
 * rule and scenario list inherited from ActivityTestBase. In every test that expects a basket, a
 * server basket is seeded and its id written to shared preferences before anything launches. Then
 * one of two things happens. Either the home screen is launched and its Compose nodes are awaited
 * by test tag, or the indicator fragment is hosted in a bare activity and its views are polled
 * with idleUntil. The last test builds its own BasketViewModel over a wrapped service so it
 * controls when a basket read answers.
 */
package activebasketfinder

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.activebasketfinder.model.BasketHost
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import com.renvalio.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.appComponent
import com.renvalio.menu.ui.idleUntil
import org.junit.Test
import basket.Basket
import basketdata.BasketService
import com.renvalio.activebasketfinder.model.BasketFinderResult.Action
import events.BasketItemEvent
import indicator.Outcome
import kotlinx.coroutines.CompletableDeferred
import viewmodel.BasketViewModel
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SeedBasket
import server.SeedBasketLine

@RunWith(RobolectricTestRunner::class)
class ActiveBasketFinderTest : ActivityTestBase() {

    /** The customer left two pizzas in a basket at Pizza Palace: the server holds it, the device names it. */
    private fun openBasket() {
        // The seeded basket b1 at restaurant 10001 has one line with quantity 2, which is why the
        // indicator later shows "2" and the finder "2 items".
        server.state.baskets["b1"] = SeedBasket("b1", "10001", "m1", "delivery", "None", mutableListOf(SeedBasketLine("l1", "10001-margherita", 2, emptyList(), null)))
        // commit, not apply, writes synchronously, so the id is stored before any activity is
        // launched.
        context().getSharedPreferences("basket", Context.MODE_PRIVATE).edit().putString("basket_id", "b1").commit()
    }

    private fun context() = ApplicationProvider.getApplicationContext<Context>()

    private fun launchHome() {
        // Marks onboarding done in the app_shell preferences before launch, written the same
        // synchronous way.
        context().getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The scenario is kept in the inherited list rather than dropped.
        scenarios += ActivityScenario.launch<MainActivity>(Intent(context(), MainActivity::class.java))
        compose.waitForIdle()
    }

    /**
     * Polls for up to 60 seconds until some node in the unmerged tree carries the tag. The
     * unmerged tree is needed because a tagged child, such as the count, can be merged into its
     * clickable parent's semantics.
     */
    private fun waitForTag(tag: String) = compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theIndicatorShowsTheServersActiveBasketAndTheFinderListsIt() {
        openBasket()
        launchHome()
        waitForTag("TAG_ABF_INDICATOR_COUNT")
        // The count tag lives on an unmerged child, hence the same flag here.
        compose.onNodeWithTag("TAG_ABF_INDICATOR_COUNT", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("TAG_ABF_INDICATOR").performClick()
        waitForTag("TAG_ABF_SCREEN")
        compose.onNodeWithText("Pizza Palace").assertExists()
        // A substring match, so whatever follows the item count in the summary doesn't matter.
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
        // Waits on the merged tree until no indicator node is left. The server side is then
        // checked too: the clear must have emptied b1's lines, not just hidden the UI.
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("TAG_ABF_INDICATOR")).fetchSemanticsNodes().isEmpty() }
        assertTrue(server.state.baskets.getValue("b1").lines.isEmpty())
    }

    @Test
    fun withNoActiveBasketThereIsNoIndicator() {
        // No basket is seeded here, so no basket id is stored.
        launchHome()
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasTestTag("TAG_ABF_INDICATOR")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theIndicatorFragmentOpensTheFinderSheetWhoseActionOpensTheMenu() {
        openBasket()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight) }.setup().get()
        val indicator = ZalleFenFinderIndicatorFragment.newInstance(BasketHost.HOME)
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, indicator).commitNow()
        val count = indicator.requireView().findViewById<TextView>(R.id.basket_indicator)
        // The count is filled in after the basket is read; "2" is the seeded line's quantity.
        idleUntil { count.isShown && count.text == "2" }
        count.performClick()
        // The tap adds the finder as the indicator's only child fragment; its view appears later,
        // so the poll waits for a non-null view.
        idleUntil { (indicator.childFragmentManager.fragments.singleOrNull() as? ZalleFenFinderFragment)?.view != null }
        val sheet = indicator.childFragmentManager.fragments.single().requireView()
        assertEquals("Pizza Palace", sheet.findViewById<TextView>(R.id.title_text).text.toString())
        assertTrue(sheet.findViewById<TextView>(R.id.summary_text).text.startsWith("2 items"))
        sheet.findViewById<TextView>(R.id.action_button).performClick()
        // Robolectric doesn't start the activity; the shadow only records the intent, whose class
        // and extra are checked below.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.renvalio.menu.ui.MenuActivity", started.component?.className)
        assertEquals("pizza-palace-islington", started.getStringExtra("restaurantSeoName"))
    }

    /** The customer taps the indicator while the basket is read again (on resume): the finder still opens. */
    @Test
    fun aTapWhileTheBasketIsReadAgainIsNotUndoneByTheRead() {
        openBasket()
        // The app component's real service; this local name hides the inherited server.
        val server = appComponent.basket.basketService
        val secondRead = CompletableDeferred<Unit>()
        var reads = 0
        var answered = 0
        // Delegates everything to the real service except getBasket, which counts calls in reads
        // and finished answers in answered. Only the second call suspends on secondRead; the first
        // and any after the second pass straight through.
        val service = object : BasketService by server {
            override suspend fun getBasket(basketId: String, expand: String): Basket {
                if (++reads == 2) secondRead.await()
                return server.getBasket(basketId, expand).also { answered++ }
            }
        }
        val viewModel = BasketViewModel(service, appComponent.basket.basketCache, appComponent.basket.moneyFormatter)
        // Starts the first read; the poll below waits for its answer, so the read Resume starts is
        // the held second one.
        viewModel.showZalleFenFinder()
        idleUntil { answered == 1 }
        viewModel.dispatchUiEvent(BasketItemEvent.Resume)
        // Dispatched while the second read is held, so it lands between that read starting and
        // answering.
        viewModel.dispatchUiEvent(BasketItemEvent.ReturnToMenu)
        // Releases the held read; the assertion then requires that its late answer leaves the
        // action at OPEN_FINDER.
        secondRead.complete(Unit)
        idleUntil { answered == 2 }
        assertEquals(Action.OPEN_FINDER, (viewModel.basketIndicatorResult.value as Outcome.Success).value.action)
    }
}
