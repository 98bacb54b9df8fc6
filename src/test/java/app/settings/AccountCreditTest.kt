/*
 * Signs a customer in against the test server and opens settings through the settings deep link.
 * It then checks that the account credit screen shows the sum of that customer's redeemed
 * account-credit vouchers, formatted in pounds. The expected amount is computed from the same
 * server state that supplies the token map and the vouchers. The sign-in and the onboarding flag
 * are both written before the activity launches.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class AccountCreditTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSettingsAccountCreditRowShowsTheCreditInTheWallet() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Registers token-1 for the customer's email on the server, so the token stored by the
        // login below refers to a known customer.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        ((context as JEApplication).generatedComponent() as JEApplicationComponent).authRepository
            .let { it as StoredAuthRepository }.login("token-1", LoginType.PasswordLogin, null)
        // The customer's account credit: the account-credit vouchers they redeemed.
        val expected = server.state.vouchers.filter { it.usage.type == "account-credit" && it.redeemedBy == server.state.customer.id }.sumOf { it.amount }
        // commit writes the onboarding flag synchronously, so it is already saved when the
        // activity launches.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            compose.waitForIdle()
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasText("Account credit"))
            compose.onNodeWithText("Account credit").performClick()
            var shown: CharSequence? = null
            // The amount is shown in a View, not a Compose node, so its text is read through
            // onActivity on every poll until it is non-empty, for up to 60 seconds.
            compose.waitUntil(60_000) {
                scenario.onActivity { shown = it.findViewById<TextView?>(accountres.R.id.account_credit_amount)?.text }
                !shown.isNullOrEmpty()
            }
            // The expected sum goes through the same formatter with GBP, so the check compares
            // against the exact displayed string.
            assertEquals(money.MoneyFormatter(java.util.Currency.getInstance("GBP")).format(expected), shown.toString())
        }
    }
}
