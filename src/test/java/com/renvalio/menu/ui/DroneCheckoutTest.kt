/*
 * Turns on the drone delivery partners feature with one restaurant id, opens the basket page, and
 * checks that Go to checkout shows the drone safety checks rather than starting another activity.
 * Only after the checks are swiped through and Continue to checkout is tapped does the application
 * shadow record CustomerDetailsActivity as started.
 */
package com.renvalio.menu.ui

import android.app.Application
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A restaurant a drone partner delivers for (the drone partners feature names Pizza Palace): its basket's checkout shows the drone safety checks first, whose button, once read to the end, goes on to customer details. */
@RunWith(RobolectricTestRunner::class)
class DroneCheckoutTest : ActivityTestBase() {

    @Test
    fun aDroneDeliverysCheckoutShowsTheSafetyChecksWhoseButtonGoesOnToCheckout() {
        val partners = FeatureManagement.Variation(enabled = true, variables = mapOf("partners" to "pizza-palace-islington"))
        // The variation is set before the basket page opens, so the checkout that follows sees the
        // partner list.
        appComponent.featureManagement.setVariations(mapOf("feature_drone_delivery_partners" to partners))
        compose.openBasketPage(server, scenarios)
        compose.onNodeWithText("Go to checkout").performClick()
        idleUntil { compose.onAllNodes(hasTestTag("DRONE_SAFETY_CHECKS_SCREEN_TEST_TAG")).fetchSemanticsNodes().isNotEmpty() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // No activity has been started yet: the checks show within the current screen.
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Four upward swipes bring the checks to their end before the button is tapped.
        repeat(4) { compose.onNodeWithTag("DRONE_SAFETY_CHECKS_SCREEN_TEST_TAG").performTouchInput { swipeUp() } }
        compose.onNodeWithText("Continue to checkout").performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CustomerDetailsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
