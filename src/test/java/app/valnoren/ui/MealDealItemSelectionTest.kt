/*
 * Checks MealDealItemSelectionView. show builds ValnorenMealDealData from the given items with one
 * Send action tagged "send" and sets the view on a Robolectric activity. Every FeedbackAction the
 * view emits goes into sent. Tests click items by text, press Send and compare the action's
 * "items" payload with ItemSelection values. show must run before setView, which dereferences
 * activity and shown with !!, and setView is called again after a recreation to restore saved
 * selection state.
 */
package app.valnoren.ui

import Cj.DomainSearchScreenAction
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.valnoren.data.ItemSelection
import app.valnoren.model.ActionType
import app.valnoren.model.FeedbackAction
import app.valnoren.model.ValnorenMealDealData
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MealDealItemSelectionTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Every action the view has emitted, in order. Tests call single(), so exactly one send is
     * expected per test.
     */
    private val sent = mutableListOf<FeedbackAction>()
    /**
     * Kept in fields so that setView can set content again on a recreated activity and tearDown
     * can close whichever activity is current.
     */
    private var activity: ActivityController<ComponentActivity>? = null
    private var shown: ValnorenMealDealData? = null

    @After
    fun tearDown() {
        activity?.close()
        // Drains the main looper after closing, so work queued by the teardown runs within this
        // test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Must be the first call in each test: it fills shown and activity.
     */
    private fun show(vararg items: DomainSearchScreenAction) {
        val data = ValnorenMealDealData(
            title = "Which items had a problem?",
            headerIcon = null,
            body = persistentListOf(),
            items = items.toList(),
            actions = persistentListOf(FeedbackAction("Send", ActionType.VALNOREN_POST, value = "v", testTag = "send")),
            placeholders = persistentMapOf("hint" to "What was wrong?"),
        )
        shown = data
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        setView()
    }

    // One call site, so a recreated activity's content finds the state saved from the first one.
    private fun setView() {
        activity!!.get().setContent {
            MealDealItemSelectionView(shown!!) { sent += it }
        }
    }

    @Test
    fun aDealsSelectedPartsAreSentUnderTheDeal() {
        show(
            DomainSearchScreenAction("fries", "Fries"),
            DomainSearchScreenAction(
                "deal", "Burger meal",
                subItems = listOf(DomainSearchScreenAction("burger", "Burger"), DomainSearchScreenAction("cola", "Cola")),
            ),
        )
        // With nothing selected yet, the test expects the Send action to be disabled.
        composeRule.onNodeWithTag("send").assertIsNotEnabled()

        // Cola is clicked before Burger, with Fries in between. The expected payload below lists
        // the deal's parts in that click order and puts Fries after the deal.
        composeRule.onNodeWithText("Cola").performClick()
        composeRule.onNodeWithText("Fries").performClick()
        composeRule.onNodeWithText("Burger").performClick()
        composeRule.onNodeWithTag("send").performClick()

        // The deal carries only its clicked parts as subItems, nested under the deal's id rather
        // than listed at the top level.
        val deal = ItemSelection("deal", subItems = mutableListOf(ItemSelection("cola"), ItemSelection("burger")))
        assertEquals(listOf(deal, ItemSelection("fries")), sent.single().payload["items"])
        // The action was configured with value "v", but the sent action is expected to carry an
        // empty value.
        assertEquals("", sent.single().value)
    }

    @Test
    fun anItemNeedingContextIsNotSentWithoutIt() {
        // The test treats isError = true as an item that needs typed context: the first send is
        // refused and the error text is shown.
        show(DomainSearchScreenAction("soup", "Soup", isError = true))
        composeRule.onNodeWithText("Soup").performClick()
        composeRule.onNodeWithTag("send").performClick()

        assertTrue(sent.isEmpty())
        composeRule.onNodeWithText("Additional context is required").assertExists()

        // hasSetTextAction matches the editable field. The typed "Cold" becomes the second value
        // of the item's ItemSelection.
        composeRule.onNode(hasSetTextAction()).performTextInput("Cold")
        composeRule.onNodeWithTag("send").performClick()
        assertEquals(listOf(ItemSelection("soup", "Cold")), sent.single().payload["items"])
    }

    @Test
    fun aSelectionKeptOverARecreationIsSent() {
        show(DomainSearchScreenAction("fries", "Fries"))
        composeRule.onNodeWithText("Fries").performClick()

        // The activity is made again from its saved state, and the same view is set on it.
        val saved = Bundle()
        // saveInstanceState captures the saveable state before destroy, and setup(saved) hands it
        // to the new activity.
        activity!!.saveInstanceState(saved).pause().stop().destroy()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup(saved)
        setView()
        // Fries is not clicked again after the recreation, so the sent item can only come from the
        // restored state.
        composeRule.onNodeWithTag("send").performClick()

        assertEquals(listOf(ItemSelection("fries")), sent.single().payload["items"])
    }
}
