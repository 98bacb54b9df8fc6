/*
 * Runs the age verification flow activity and its MitID view model against the test server. It
 * checks what the server records and the result the flow ends with. consent drives the Compose
 * screen by finding the consent button in the semantics tree and invoking its click action.
 * verifyThroughMitId instead works on the view model: it follows the server's redirect page to get
 * a code, exchanges that code and ends a freshly built activity with the verified value. Each wait
 * goes through idleUntil on a condition read from the screen, the view model or the server state.
 */
package com.privomex.age.verification

import ageverification.AgeVerificationIntentError
import ageverification.AgeVerificationTrackingData
import ageverification.VerificationResultParser
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.privomex.age.verification.ui.FlowResult
import com.privomex.age.verification.ui.finishWith
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.agecheckAssistedFactories
import java.net.URL
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ServerRule
import com.privomex.rewards.idleUntil

@RunWith(RobolectricTestRunner::class)
class AgeVerificationFlowTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Walks the view tree depth first and collects the merged semantics nodes of every Compose
     * root it meets; other leaf views add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches a node whose text list holds exactly "Continue with MitID" and that has a click
     * action. It returns null while the screen shows no such node.
     */
    private fun consentButton(activity: Activity) = nodes(activity.window.decorView).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Continue with MitID" } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null
    }

    /** The flow as the checkout starts it; the customer consents and MitID's page is opened. */
    private fun consent(): ActivityController<AgeVerificationFlowActivity> {
        val intent = AgeVerificationFlowActivity.createIntent(
            ApplicationProvider.getApplicationContext(), AgeVerificationTrackingData("partner-1", "basket-1", 31.5, 2.49, 0.99),
        )
        // setup takes the activity through create, start and resume before the semantics tree is
        // searched.
        val controller = Robolectric.buildActivity(AgeVerificationFlowActivity::class.java, intent).setup()
        idleUntil { consentButton(controller.get()) != null }
        // Invokes the click action directly instead of dispatching a touch.
        consentButton(controller.get())!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The wait ends once the server holds a session and the button has left the screen.
        idleUntil { server.state.ageVerification.sessions.isNotEmpty() && consentButton(controller.get()) == null }
        return controller
    }

    /**
     * The MitID verification as the success screen runs it: the customer consents, MitID's page
     * sends them back with a code, the code is exchanged; the flow then ends with the result.
     */
    private fun verifyThroughMitId(): Activity {
        val app: JEApplication = ApplicationProvider.getApplicationContext()
        val factories = (app.generatedComponent() as JEApplicationComponent).agecheckAssistedFactories()
        // The assisted factory is looked up by view model class, and the view model is created
        // with a null argument.
        val viewModel = (factories.getValue(MitIdAgeVerificationViewModel::class.java) as MitIdAgeVerificationViewModel.Factory).create(null)
        viewModel.consentAndFetchUrl()
        idleUntil { viewModel.uiState.value is MitIdAgeVerificationUiState.RedirectState }
        // The redirect URL is fetched directly. The server answers with JSON whose redirect field
        // carries the code as a query parameter.
        val page = URL((viewModel.uiState.value as MitIdAgeVerificationUiState.RedirectState).url).readText()
        val code = Uri.parse(JsonParser.parseString(page).asJsonObject["redirect"].asString).getQueryParameter("code")!!
        viewModel.submitVerificationCode(code)
        idleUntil { viewModel.uiState.value is MitIdAgeVerificationUiState.VerifiedState }
        // The result is delivered to a separately built activity with no intent, whose result code
        // and intent the test then reads.
        val activity = Robolectric.buildActivity(AgeVerificationFlowActivity::class.java).setup().get()
        finishWith(activity, FlowResult.Finished((viewModel.uiState.value as MitIdAgeVerificationUiState.VerifiedState).verified))
        return activity
    }

    @Test
    fun theConsentOpensMitIdsPage() {
        consent()
        // The consent is stored under the server customer's id, and exactly one session is opened.
        assertTrue(server.state.customer.id in server.state.ageVerification.consents)
        assertEquals(1, server.state.ageVerification.sessions.size)
    }

    @Test
    fun aCustomerUnderAgeIsRefused() {
        // A birth date exactly 17 years back makes the customer under age.
        server.state.customer.dateOfBirth = LocalDate.now().minusYears(17).toString()
        val activity = verifyThroughMitId()
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
        assertEquals(AgeVerificationIntentError.NOT_OLD_ENOUGH, VerificationResultParser.getVerificationError(shadowOf(activity).resultIntent))
    }
}
