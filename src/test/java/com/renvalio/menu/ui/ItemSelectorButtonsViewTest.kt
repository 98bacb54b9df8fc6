/*
 * Exercises an ItemSelectorButtonsView placed in a Robolectric ComponentActivity in two ways:
 * directly through its show methods, and through ButtonsBinder with an IconModel. The tests check
 * the call-to-action's enabled state, the click interceptor's visibility, and which of the price,
 * add and ok texts are shown. Every test gets a fresh view whose clickListener bumps clicks, and a
 * layout binder that appends each layout callback to shown. close tears the activity down after
 * each test.
 */
package com.renvalio.menu.ui

import android.view.View
import androidx.activity.ComponentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.basket.Restriction2
import binder.ButtonsBinder
import binder.DisplayItemSelectorItemBinder
import java.util.Currency
import money.MoneyFormatter
import org.robolectric.Robolectric
import presentation.IconModel
import resources.R

@RunWith(AndroidJUnit4::class)
class ItemSelectorButtonsViewTest {

    /**
     * setup() takes the activity through to resumed, so the view set as its content below is
     * attached before any test body runs.
     */
    private val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    /**
     * Counts clickListener calls; JUnit builds a new instance for each test, so it starts at zero
     * every time.
     */
    private var clicks = 0
    private val buttons = ItemSelectorButtonsView(
        context = host.get(),
        clickListener = { clicks++ },
        itemRemovedListener = {},
        declineFreeItemAction = {},
        onCounterIncreaseListener = { _, _ -> },
        onCounterDecreaseListener = {},
    ).also { host.get().setContentView(it) }

    @After
    fun close() {
        // Runs the activity through its remaining lifecycle so its views are released between
        // tests.
        host.pause().stop().destroy()
    }

    /** A refused add still reaches the listener, through the interceptor over the disabled button, so the selector can say why. */
    @Test
    fun aDisabledAddStillReachesTheListenerThroughTheInterceptor() {
        buttons.showDisabledAddToOrderWithPrice("Add for £5.00")
        val cta = buttons.findViewById<View>(R.id.buttonBackground)
        val interceptor = buttons.findViewById<View>(R.id.disabledStateClickInterceptor)
        assertFalse(cta.isEnabled)
        assertEquals(View.VISIBLE, interceptor.visibility)
        // The click goes to the interceptor rather than the disabled cta; clicks reaching 1 shows
        // the interceptor forwards it to clickListener.
        interceptor.performClick()
        assertEquals(1, clicks)

        // Returning to the enabled state must both re-enable the cta and hide the interceptor, so
        // neither state leaks into the other.
        buttons.showAddToOrderWithPrice("Add for £5.00")
        assertTrue(cta.isEnabled)
        assertEquals(View.GONE, interceptor.visibility)
    }

    /**
     * Records the layout callbacks in call order, so a test can check which layout each bind chose
     * and how many binds there were.
     */
    private val shown = mutableListOf<String>()
    private val layout = object : DisplayItemSelectorItemBinder {
        override fun onStepperShown() { shown += "stepper" }
        override fun onSingleButtonShown() { shown += "single" }
        override fun onDoubleButtonShown() { shown += "double" }
        override fun onStackedStepperShown() { shown += "stacked" }
    }

    /**
     * Binds an IconModel built from the given basket, qualified and edited flags, with every other
     * argument fixed, through a GBP MoneyFormatter onto the shared buttons view and the recording
     * layout.
     */
    private fun bind(inBasket: Boolean, isQualified: Boolean, isEdited: Boolean = false) = ButtonsBinder(MoneyFormatter(Currency.getInstance("GBP"))).bind(
        IconModel(5.0, 1, inBasket, isQualified, false, isEdited, true, false, Restriction2.NotRestricted),
        host.get().resources,
        buttons,
        layout,
    )

    /** The binder refuses the add until every required option is chosen, and says which layout the buttons took. */
    @Test
    fun theAddIsEnabledOnlyOnceTheItemIsQualified() {
        bind(inBasket = false, isQualified = false)
        val cta = buttons.findViewById<View>(R.id.buttonBackground)
        assertFalse(cta.isEnabled)
        bind(inBasket = false, isQualified = true)
        assertTrue(cta.isEnabled)
        // Each of the two binds above reports the stacked stepper layout, so shown holds exactly
        // two entries.
        assertEquals(listOf("stacked", "stacked"), shown)
    }

    @Test
    fun anUneditedItemInTheBasketShowsOkWithoutThePriceAndTheAddText() {
        // Qualified, in the basket and not edited: the price and add texts are hidden and only the
        // ok text shows.
        bind(inBasket = true, isQualified = true)
        assertEquals(View.GONE, buttons.findViewById<View>(R.id.priceTotalTextView).visibility)
        assertEquals(View.GONE, buttons.findViewById<View>(R.id.addToOrderTextView).visibility)
        assertEquals(View.VISIBLE, buttons.findViewById<View>(R.id.okTextView).visibility)
    }
}
