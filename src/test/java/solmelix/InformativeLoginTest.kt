/*
 * Launches the account activity with the informative log-in extra after switching on the
 * extended-flow variation for guest markets. It then reads which of the two informative log-in
 * flags reached the arguments of the current navigation destination. ServerRule first points the
 * app at a local server. One test installs a Google Play services package so that passwordless is
 * available, and expects expanded true with condensed false. The other leaves that package out and
 * expects neither key at all.
 */
package solmelix

import android.content.Context
import android.content.Intent
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.authorization.ui.activity.AccountActivity
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import server.ServerRule

/**
 * The informative log-in (SolmeLixFeatures) as the account activity reads it for a
 * "key.informative.login" start: its extended and condensed flows need the passwordless flow.
 */
@RunWith(RobolectricTestRunner::class)
class InformativeLoginTest {
    @get:Rule
    val server = ServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The cast only works when the test application is a JEApplication whose generated component
     * is a JEApplicationComponent.
     */
    private val component get() = (context as JEApplication).generatedComponent() as JEApplicationComponent

    /** The arguments that the log-in page was opened with, for an informative log-in start. */
    private fun loginPageArguments(): Map<String, Boolean> {
        // This is set before the launch below, so the variation is in place while the activity
        // builds its log-in page.
        component.featureManagement.setVariations(
            mapOf("feature_account_login_visibility_with_extended_flow_for_guest_markets" to FeatureManagement.Variation(enabled = true)),
        )
        val intent = Intent(context, AccountActivity::class.java).putExtra("key.informative.login", true)
        // use closes the scenario, so each call starts and tears down its own activity; the result
        // leaves through the captured variable.
        ActivityScenario.launch<AccountActivity>(intent).use { scenario ->
            var arguments: Map<String, Boolean> = emptyMap()
            scenario.onActivity { activity ->
                val bundle = Navigation.findNavController(activity, R.id.nav_host_fragment).currentBackStackEntry?.arguments
                // Only keys that are present go into the map, so a missing flag is told apart from
                // a false one. bundle!! cannot fail here, because filter kept a key only when
                // bundle was not null.
                arguments = listOf("INTENT_EXTRA_IS_EXPANDED_INFORMATIVE_LOGIN_ENABLED", "INTENT_EXTRA_IS_CONDENSED_INFORMATIVE_LOGIN_ENABLED")
                    .filter { bundle?.containsKey(it) == true }.associateWith { bundle!!.getBoolean(it) }
            }
            return arguments
        }
    }

    @Test
    fun theExtendedFlowOpensWhenPasswordlessIsOn() {
        // Passwordless needs the integrity service of Google Play services on the device.
        shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.google.android.gms" })
        assertEquals(
            mapOf("INTENT_EXTRA_IS_EXPANDED_INFORMATIVE_LOGIN_ENABLED" to true, "INTENT_EXTRA_IS_CONDENSED_INFORMATIVE_LOGIN_ENABLED" to false),
            loginPageArguments(),
        )
    }

    @Test
    fun withoutPasswordlessTheFlagIsNotRead() {
        // An empty map means neither flag was put in the arguments, which is different from both
        // being false.
        assertEquals(emptyMap<String, Boolean>(), loginPageArguments())
    }
}
