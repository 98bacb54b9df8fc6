package com.renvalio.orders

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.appComponent
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An order on its way offers the restaurants that deliver with it; one tapped opens its menu for the top-up, whose overlay opens the top-up's details. */
@RunWith(RobolectricTestRunner::class)
class TopUpFromOrderDetailsTest : ActivityTestBase() {

    // A screen tall enough for the order's details to show the partners' cards whole.
    @Config(qualifiers = "h1000dp")
    @Test
    fun aTopUpPartnerOfAnOrderOnItsWayOpensItsMenuWithTheTopUpOverlay() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        server.state.orders.first { it.id == "order-5001" }.status = "On its way"
        appComponent.featureManagement.setVariations(mapOf("orders_top_up_order" to FeatureManagement.Variation(enabled = true)))
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java).putExtra("orderId", "order-5001")
        scenarios += ActivityScenario.launch<MainActivity>(link)

        // The server's partners near the order: Sakura Sushi and Burger Barn (Curry Corner is closed), from £8.
        val sakura = hasContentDescription("Sakura Sushi", substring = true)
        compose.waitUntil(60_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(sakura) }.isSuccess }
        // The carousel header reads out its offer as one description.
        compose.onNode(hasContentDescription("Minimum order £8", substring = true)).assertExists()
        compose.onNode(sakura).performClick()

        // The top-up's basket is started on the server (answered on a background thread) before the menu opens.
        var started: Intent? = null
        repeat(100) { if (started == null) { Thread.sleep(200); compose.waitForIdle(); started = shadowOf(context).nextStartedActivity } }
        assertEquals(MenuActivity::class.java.name, started?.component?.className)
        assertEquals("order-5001", started!!.getStringExtra("top_up_order_initial_order_id"))

        // The menu is the top-up's: its empty basket's tray is the overlay with the top-up's minimum order.
        scenarios += ActivityScenario.launch<MenuActivity>(started!!)
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Salmon avocado roll")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("BasketTopUpOverlayBanner") and hasText("£8", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("10002", appComponent.basket.basketCache.basket.restaurantId)
        // The overlay's tap opens the top-up's details over the menu.
        compose.onAllNodes(hasTestTag("BasketTopUpOverlayBanner"))[0].performClick()
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Free delivery on a top-up of £8", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
