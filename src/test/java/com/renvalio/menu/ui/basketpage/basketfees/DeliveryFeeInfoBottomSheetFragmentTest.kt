/*
 * Checks the delivery-fee and service-fee info bottom sheets, each shown over a Robolectric-built
 * GroupOrderHostActivity while a ServerRule is active. Each test shows a sheet through its
 * fragment manager, then polls the main looper until the sheet's view has content. The delivery
 * sheet's Compose texts are read through composeTexts, and the service-fee sheets' TextViews are
 * read by id. The @After teardown destroys the activity and drains the looper, so every test must
 * start the activity with setup().
 */
package com.renvalio.menu.ui.basketpage.basketfees

import com.privomex.pie2.composeTexts
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.DisplayDeliveryFees
import app.basket.FeeRange
import app.valvivan.welcoming.GroupOrderHostActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class DeliveryFeeInfoBottomSheetFragmentTest {

    @get:Rule
    val server = ServerRule()

    /**
     * The controller is only built here; each test calls setup() to create and resume it, and the
     * teardown then pauses, stops and destroys that same instance.
     */
    private val host = Robolectric.buildActivity(GroupOrderHostActivity::class.java)

    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        // Lifecycle steps go in reverse order of setup; the one-second idle then runs whatever
        // work the destroy posted to the main looper.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idle(done: () -> Boolean) {
        // Each pass sleeps 10 ms in real time and advances the looper by 10 ms, for at most 1000
        // passes. It returns silently if done never holds, so a timeout shows up as a failing
        // assertion afterwards.
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
        }
    }

    /**
     * Keeps only the first element of each pair composeTexts returns, so the assertions compare
     * plain strings.
     */
    private fun DeliveryFeeInfoBottomSheetFragment.texts() = composeTexts(requireView()).map { it.first }

    @Test
    fun theSheetShowsTheFeeOfEachBandAndTheMinimumOrder() {
        val activity = host.setup().get()
        // As the landing page opens it on ShowDeliveryFeeInfo: £2.50 under £15, free from £15 on.
        val fees = DisplayDeliveryFees(
            minOrderValue = 10.0,
            deliveryFees = listOf(2.5, 0.0),
            deliveryFeeRange = listOf(FeeRange(2.5, 15.0), FeeRange(0.0, 1000.0)),
            hasUfdPriceFires = false,
            isDynamicDeliveryFee = false,
        )
        DeliveryFeeInfoBottomSheetFragment.newInstance(fees).show(activity.supportFragmentManager, "TAG_DELIVERY_FEE_INFO")
        val sheet = { activity.supportFragmentManager.findFragmentByTag("TAG_DELIVERY_FEE_INFO") as DeliveryFeeInfoBottomSheetFragment? }
        // show() commits asynchronously, so the sheet may be missing or still empty until the
        // looper has run.
        idle { sheet()?.view != null && sheet()!!.texts().isNotEmpty() }

        val texts = sheet()!!.texts()
        assertEquals("Delivery fee", texts.first())
        // The list's toString() is the failure message, so a failure prints every text. The 2.5
        // band is expected as "£2.50", and the 0.0 band as "Free".
        assertTrue(texts.toString(), texts.containsAll(listOf("£2.50", "Free")))
        // Only the suffix is pinned: minOrderValue 10.0 must end some text as "£10", whatever
        // wording comes before it.
        assertTrue(texts.toString(), texts.any { it.endsWith("£10") })
        assertEquals("Delivery fee", sheet()!!.titleState.value)
    }

    @Test
    fun theServiceFeeSheetTellsACompliantFeeApartFromTheCountrysOwnText() {
        val activity = host.setup().get()
        // Both sheets share one fragment manager and are told apart by tag; only the
        // legallyCompliant flag differs between them.
        ServiceFeeInfoBottomSheetFragment.newInstance("Service fee", legallyCompliant = true).show(activity.supportFragmentManager, "compliant")
        ServiceFeeInfoBottomSheetFragment.newInstance("Service fee", legallyCompliant = false).show(activity.supportFragmentManager, "country")
        val body = { tag: String -> activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<android.widget.TextView>(com.renvalio.app.R.id.body)?.text?.toString() }
        // Waits for both bodies, since either sheet's view may be created later than the other.
        idle { body("compliant") != null && body("country") != null }

        assertEquals("The service fee helps cover the cost of running the platform and customer care. It's shown before you pay.", body("compliant"))
        assertEquals("The service fee helps us run the app and support you with your orders.", body("country"))
        assertEquals("Service fee", activity.supportFragmentManager.findFragmentByTag("country")!!.requireView().findViewById<android.widget.TextView>(com.renvalio.app.R.id.title).text.toString())
    }
}
