package com.privomex.vouchers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.account
import auth2.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import text.LocalizedText
import vouchers.AccountCreditState
import vouchers.AllCategoriesViewModel
import vouchers.R
import vouchers.RedemptionUiState
import vouchers.VouchersService
import com.privomex.rewards.idleUntil
import com.privomex.rewards.texts

@RunWith(RobolectricTestRunner::class)
class VouchersTest {

    @get:Rule
    val server = ServerRule()

    private val app: JEApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun theVouchersDeepLinkOpensTheVouchersScreenWithTheCustomersCredit() {
        // Onboarding is marked done so the deep link is followed instead of the first-run flow.
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://vouchers"))).setup().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        // The started intent is explicit, so its component names the activity class directly.
        assertEquals(VouchersActivity::class.java.name, started.component!!.className)

        val vouchers = Robolectric.buildActivity(VouchersActivity::class.java, started).setup().get()
        // The £7.50 credit is shown even while signed out, alongside the log-in offer checked
        // next.
        idleUntil { texts(vouchers.window.decorView).contains("£7.50") }
        // Signed out: the screen offers to log in.
        assertTrue(texts(vouchers.window.decorView).contains("Log in"))
    }

    @Test
    fun aSignedInCustomerRedeemsACodeOnceIntoTheAccountCredit() {
        val component = app.generatedComponent() as JEApplicationComponent
        // Logging in before the view model is built lets its first credit load run as a signed-in
        // customer.
        component.account.authRepository.login("session-1", LoginType.PasswordLogin, null)
        val viewModel = AllCategoriesViewModel(
            component.retrofit.create(VouchersService::class.java),
            component.authRepository,
            component.navigator(),
        )
        idleUntil { viewModel.viewState.value.accountCredit is AccountCreditState.Loaded }

        // The input is padded and lower case, yet the server's GIFT10 voucher is the one redeemed.
        viewModel.onRedeemClick(" gift10 ")
        // £10.00 redeemed onto the £7.50 credit gives the £17.50 waited for.
        idleUntil { viewModel.viewState.value.accountCredit == AccountCreditState.Loaded("£17.50") }
        assertEquals(RedemptionUiState.Success("£10.00"), viewModel.viewState.value.redemptionState)
        assertEquals("customer-1", server.state.vouchers.single { it.code == "GIFT10" }.redeemedBy)

        // The success is acknowledged, as the screen does once its toast is shown, before the
        // second attempt.
        viewModel.onSuccessToastShown()
        // The same code a second time fails with the code-used message.
        viewModel.onRedeemClick("GIFT10")
        idleUntil { viewModel.viewState.value.redemptionState is RedemptionUiState.Failure }
        assertEquals(
            RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_redeem_code_used_text)),
            viewModel.viewState.value.redemptionState,
        )
    }

    @Test
    fun aRedemptionThatFailsOtherwiseThanOnTheConnectionShowsAFailure() {
        val component = app.generatedComponent() as JEApplicationComponent
        component.account.authRepository.login("session-1", LoginType.PasswordLogin, null)
        val service = component.retrofit.create(VouchersService::class.java)
        val viewModel = AllCategoriesViewModel(
            object : VouchersService by service {
                override suspend fun redeem(request: VouchersService.RedeemRequest) = throw IllegalStateException()
            },
            component.authRepository,
            component.navigator(),
        )
        idleUntil { viewModel.viewState.value.accountCredit is AccountCreditState.Loaded }

        viewModel.onRedeemClick("GIFT10")
        idleUntil { viewModel.viewState.value.redemptionState is RedemptionUiState.Failure }
        assertEquals(
            RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_error_view_subtitle_text)),
            viewModel.viewState.value.redemptionState,
        )
    }
}
