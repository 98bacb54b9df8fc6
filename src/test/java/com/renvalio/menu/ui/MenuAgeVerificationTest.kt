package com.renvalio.menu.ui

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A basket with an age-restricted item (Burger Barn's Lager): its checkout shows the age check first, whose confirm goes on to customer details and whose cancel doesn't. */
@RunWith(RobolectricTestRunner::class)
class MenuAgeVerificationTest : ActivityTestBase() {
    /**
     * A getter, so each read returns the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun checkoutShowsTheAgeCheck() {
        compose.openBasketPageWithLager(scenarios)
        compose.onNodeWithText("Go to checkout").performClick()
        idleUntil { compose.onAllNodes(hasText("I'm 18 or over")).fetchSemanticsNodes().isNotEmpty() }
        // No activity has been started yet, so the check appears before checkout leaves the
        // basket.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun theAgeChecksConfirmGoesOnToCheckout() {
        checkoutShowsTheAgeCheck()
        compose.onNodeWithText("I'm 18 or over").performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes the started intent, unlike the peek used in the wait above.
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theAgeChecksCancelLeavesTheBasketWithoutCheckout() {
        checkoutShowsTheAgeCheck()
        compose.onNodeWithText("Cancel").performClick()
        // Waits for the check's text to disappear, then requires that no activity start was
        // queued.
        idleUntil { compose.onAllNodes(hasText("I'm 18 or over")).fetchSemanticsNodes().isEmpty() }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
