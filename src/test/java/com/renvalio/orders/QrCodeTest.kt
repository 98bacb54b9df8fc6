/*
 * Adds a collection order to the server's state, turns on the orders_stl_qr_code feature variation
 * and opens that order's details through the orders link. The QR icon is looked up by tag and
 * content description in the unmerged tree. It is clicked through its semantics action, which must
 * open a dialog whose illustration is present. The variation is set on the app's feature
 * management before the activity is launched.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SeedAddress
import server.SeedOrder
import server.SeedOrderItem
import server.ServerRule

/** A collection order's details, through the `orders` link, show its QR code for the counter, which opens the code's dialog. */
@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    @Test
    fun aCollectionOrderShowsItsQrCode() {
        // Seeds order-7001 with one item and serviceType collection; the delivery orders elsewhere
        // leave serviceType at its default.
        server.state.orders += SeedOrder(
            "order-7001", "10001", "2026-12-15T18:00:00Z", "Placed",
            listOf(SeedOrderItem("10001-margherita", "Margherita", 1, 9.5)), 0.0,
            SeedAddress("home", "3 Canonbury Place", "London", "N1 2NQ", 51.5440, -0.0980),
            serviceType = "collection",
        )
        // The variation is applied before launch, so the details screen is built with the QR code
        // flag already on.
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        (context.generatedComponent() as JEApplicationComponent).featureManagement
            .setVariations(mapOf("orders_stl_qr_code" to FeatureManagement.Variation(enabled = true)))
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(context, MainActivity::class.java)
            .putExtra("orderId", "order-7001")
        ActivityScenario.launch<MainActivity>(intent).use {
            // useUnmergedTree finds the tagged icon even if its semantics are merged into a parent
            // node; the wait allows up to 60 seconds.
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasTestTag("qr_code_icon"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNode(hasContentDescription("Your order's QR code"), useUnmergedTree = true).assertExists()
            // The code opens the dialog with the order's code drawn large.
            composeRule.onNode(hasTestTag("qr_code_icon"), useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
            // The dialog counts as open once its root tag exists, within 20 seconds of the click.
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("order_details_dialog_root_tag")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNode(hasTestTag("order_details_dialog_illustration_tag"), useUnmergedTree = true).assertExists()
        }
    }
}
