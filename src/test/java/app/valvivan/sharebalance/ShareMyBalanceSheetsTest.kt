package app.valvivan.sharebalance

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetTheme
import com.privomex.pie2.ComposeScreen
import com.renvalio.app.R
import com.renvalio.menu.valvivan.CheckoutState
import grouporderingui.ShareMyBalanceUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class ShareMyBalanceSheetsTest {
    private val calls = mutableListOf<String>()

    private fun model(error: Boolean) = ShareMyBalanceUiModel(
        lanraLiaLabelRes = R.string.group_ordering_share_my_balance_title,
        availableBalance = "€12.50",
        referenceNumber = "PO-17",
        referenceRequired = true,
        isRequiredReferenceNumberErrorShowing = error,
        updateReferenceNumber = { calls += "update" },
        submit = { calls += "submit" },
    )

    @Test
    fun shareSheetShowsTheReferenceAndItsErrorConfirmSubmitsDismissGoesBack() {
        val screen = ComposeScreen {
            JetTheme { ValviVanShareMyBalanceContent(model(error = true), CheckoutState.None, { calls += "learn" }, { calls += "reference" }, { calls += "back" }) }
        }
        screen.node("PO-17")
        screen.node("Group ordering share my balance required reference number")
        screen.click("Group ordering share my balance confirm button")
        screen.click("Group ordering share my balance dismiss button")
        assertEquals(listOf("submit", "back"), calls)
    }

    @Test
    fun referenceSheetSavesTheNumberAndCloses_learnMoreShowsTheBalance() {
        val saved = mutableListOf<String>()
        val screen = ComposeScreen {
            JetTheme { ValviVanShareMyBalanceReferenceContent(model(error = false), { saved += it }, onBackButtonClicked = { calls += "back" }) }
        }
        screen.click("Basket add note screen save button")
        assertEquals(listOf("PO-17"), saved)
        assertEquals(listOf("back"), calls)

        val learnMore = ComposeScreen { JetTheme { ValviVanShareMyBalanceLearnMoreContent(model(error = false)) { calls += "got it" } } }
        learnMore.node("Group ordering share my balance learn more available balance hint €12.50")
    }
}
