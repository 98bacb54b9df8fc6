/*
 * Robolectric tests for the free delivery pass screens against ServerRule, whose state the tests
 * edit directly. One test resolves the free-delivery deep link and shows a pass it added for the
 * customer, another drives FreeDeliveryViewModel through a failed purchase and then a paid one
 * with PassBilling, and the third clicks the terms text and checks the info page loads the plan's
 * terms URL. online, idleUntil and texts are shared helpers from the rewards tests.
 */
package com.privomex.freedelivery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import billing.PassBilling
import com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity
import com.privomex.freedelivery.management.FreeDeliveryManagementActivity
import com.privomex.freedelivery.management.ui.FreeDeliveryManagementService
import com.privomex.freedelivery.management.ui.FreeDeliveryUiAction
import com.privomex.freedelivery.management.ui.FreeDeliveryViewModel
import com.privomex.freedelivery.management.ui.ManagementUiState
import com.privomex.rewards.online
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.freeDeliveryMembershipStatusUseCase
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import com.privomex.rewards.idleUntil
import com.privomex.rewards.texts

@RunWith(RobolectricTestRunner::class)
class FreeDeliveryManagementTest {

    @get:Rule
    val server = ServerRule()

    private val app: JEApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun thePassLinkOpensThePassScreenWithTheCustomersMembership() {
        online()
        // The first membership serves as a template, so the copy keeps its other fields, including
        // the price checked below.
        val plan = server.state.memberships.first()
        // With zero nanoseconds, toString leaves out fractional seconds from the stored dates.
        val now = LocalDateTime.now().withNano(0)
        // Starting two days ago and ending 28 days from now makes the customer's pass current.
        server.state.memberships += plan.copy(
            id = "pass-1", customerId = server.state.customer.id,
            startDate = now.minusDays(2).toString(), endDate = now.plusDays(28).toString(),
        )
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://free-delivery")).setPackage(app.packageName)
        // setPackage limits resolution to this app, so the check shows the manifest sends the link
        // to FreeDeliveryManagementActivity.
        assertEquals(FreeDeliveryManagementActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val screen = Robolectric.buildActivity(FreeDeliveryManagementActivity::class.java, link).setup().get()
        idleUntil { texts(screen.window.decorView).contains("Your Free delivery pass") }
        // The price comes from the template plan the pass was copied from.
        assertTrue(texts(screen.window.decorView).contains("Price: £3.99"))
    }

    @Test
    fun anUnpaidPurchaseDoesNotGrantThePass() {
        online()
        val component = app.generatedComponent() as JEApplicationComponent
        // Built from the component's parts by hand so purchases go through the PassBilling test
        // object.
        val viewModel = FreeDeliveryViewModel(
            component.freeDeliveryMembershipStatusUseCase(), component.retrofit.create(FreeDeliveryManagementService::class.java),
            PassBilling, "Free delivery pass",
        )
        viewModel.dispatch(FreeDeliveryUiAction.Init)
        // Init loads the membership state; the customer has no pass, so an offer to buy is
        // expected.
        idleUntil { viewModel.state.value.content is ManagementUiState.PurchasableState }

        viewModel.dispatch(FreeDeliveryUiAction.Primary)
        // PassBilling has not been told to pay, so the purchase is expected to fail and add no
        // membership.
        idleUntil { (viewModel.state.value.content as? ManagementUiState.PurchasableState)?.purchaseFailed == true }
        assertTrue(server.state.memberships.none { it.customerId == server.state.customer.id })

        // Only the next purchase is paid, so the second Primary is expected to add exactly one
        // membership for the customer.
        PassBilling.payNextPurchase()
        viewModel.dispatch(FreeDeliveryUiAction.Primary)
        idleUntil { viewModel.state.value.content is ManagementUiState.ActiveState }
        assertEquals(1, server.state.memberships.count { it.customerId == server.state.customer.id })
    }

    @Test
    fun thePassOnSaleOpensItsTermsInThePassInfoPage() {
        online()
        val screen = Robolectric.buildActivity(FreeDeliveryManagementActivity::class.java).setup().get()
        idleUntil { texts(screen.window.decorView).contains("Terms and conditions") }
        // Collects every Compose root under the window's view tree by recursion, because semantics
        // nodes are read from each root's owner.
        fun rootsOf(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { rootsOf(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Takes the first merged semantics node whose text list holds the exact label and runs its
        // click action; first throws if there is none, and the !! throws if the node has no
        // action.
        rootsOf(screen.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Terms and conditions" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Builds the info page from the intent the click started, as the system would.
        val page = Robolectric.buildActivity(FreeDeliveryInfoWebActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(server.state.memberships.first().termsUrl, shadowOf(page.webView).lastLoadedUrl)
    }
}
