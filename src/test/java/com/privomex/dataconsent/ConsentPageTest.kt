/*
 * Robolectric Compose tests for the consent page. The first marks onboarding done, launches
 * MainActivity, replaces its content with an onboarding flow, accepts the required consent and
 * checks that "REQUIRED" is stored under ConsentViewModel's key and that the flow reaches its
 * welcome page. The second renders ConsentScreen in a box whose height is Compose state and checks
 * that the image goes away when the height drops from 800 to 480 dp.
 */
package com.privomex.dataconsent

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apptheme.PieAppTheme
import com.privomex.dataconsent.ui.consentcomposable.ConsentScreen
import com.privomex.dataconsent.ui.consentcomposable.ConsentSheetMode
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.R
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingContentScreen
import dataconsent.ConsentUiState
import dataconsent.ConsentViewModel
import designsystem.AppTheme
import onboarding.OnboardingRoute
import onboarding.TrackingHandler
import onboarding.rememberOnboardingContainer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ConsentPageTest {

    /**
     * The empty rule launches no activity of its own and finds the content of the activities the
     * tests start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOnboardingsConsentPageKeepsTheChoiceAndGoesOn() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the flag is stored before the activity is launched.
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // use closes the scenario when the block ends, even after a failed assertion.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { scenario ->
            // The onboarding flow that opens on the consent page.
            scenario.onActivity { activity ->
                activity.setContent {
                    // The remembered container provides the navigator the flow uses to move
                    // between pages.
                    val host = rememberOnboardingContainer()
                    AppTheme {
                        OnboardingContentScreen(
                            OnboardingRoute.OnboardingFlow.NonPagerFlow.Default(wideScreenUiState = TrackingHandler(true, R.drawable.iconography_jet_brand_logo)),
                            host.onboardingNavigator,
                        ) {}
                    }
                }
            }
            compose.onNodeWithTag("TAG_CONSENT_ACCEPT_REQUIRED").performClick()
            // Waits for Compose to go idle so the click's consent write has happened before the
            // preferences are read.
            compose.waitForIdle()
            assertEquals(
                "REQUIRED",
                app.getSharedPreferences(ConsentViewModel.PREFERENCES, Context.MODE_PRIVATE).getString(ConsentViewModel.KEY_CONSENT, null),
            )
            // The flow goes on to its welcome page.
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("TAG_GET_STARTED")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theCompactConsentDropsItsImageWhenTheScreenIsShort() {
        // Held in Compose state, so changing it recomposes the box at the new height.
        var height by mutableStateOf(800.dp)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PieAppTheme(true) {
                Box(Modifier.size(360.dp, height)) {
                    ConsentScreen(false, ConsentUiState.Content(), {}, {}, {}, ConsentSheetMode.FullScreen())
                }
            }
        }
        compose.onNodeWithTag("TAG_CONSENT_IMAGE").assertExists()
        height = 480.dp
        // The finder first synchronizes with Compose, so the recomposition at 480 dp runs before
        // this check.
        compose.onNodeWithTag("TAG_CONSENT_IMAGE").assertDoesNotExist()
    }
}
