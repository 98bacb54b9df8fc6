/*
 * Renders FeatureDelegate.ShareMyBalanceContent with a fixed ShareMyBalanceUiModel whose reference
 * is required and whose error flag is set. Each callback is recorded as a string in calls, and
 * saved notes go to a separate list. The first test walks the share sheet's confirm and dismiss.
 * The second opens the reference sheet, saves the note, then triggers the learn-more content
 * through its content description.
 */
package app.valvivan.sharebalance

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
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
    /**
     * Records update and submit from the model and back from the last lambda, in the order they
     * were called.
     */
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

    /**
     * saved receives each value passed to the save callback. By default it is a throwaway list,
     * for tests that do not check it.
     */
    private fun sheets(saved: MutableList<String> = mutableListOf()) = ComposeScreen {
        JetTheme {
            FeatureDelegate.ShareMyBalanceContent(model(error = true), rememberNavController(), CheckoutState.None, { saved += it }) { calls += "back" }
        }
    }

    @Test
    fun shareSheetShowsTheReferenceAndItsErrorConfirmSubmitsDismissGoesBack() {
        val screen = sheets()
        screen.node("PO-17")
        screen.node("A reference number is required")
        screen.click("Share balance")
        screen.click("Not now")
        // Confirm reaches submit and dismiss reaches back, in that order. Update never fires
        // because nothing was typed.
        assertEquals(listOf("submit", "back"), calls)
    }

    @Test
    fun referenceSheetSavesTheNumberAndReturns_learnMoreShowsTheBalance() {
        val saved = mutableListOf<String>()
        val screen = sheets(saved)
        screen.click("PO-17")
        screen.click("Add note")
        assertEquals(listOf("PO-17"), saved)
        screen.node("Share balance")

        // Matched by a substring of the content description, then clicked by invoking its
        // semantics OnClick action directly rather than through a text lookup.
        screen.nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Learn more about sharing your balance") == true
        }.config[SemanticsActions.OnClick].action?.invoke()
        // Lets the composition settle after the direct action call, before the balance text is
        // looked up.
        screen.idle()
        screen.node("You have €12.50 available to share")
        // Saving the note and opening learn more call none of update, submit or back.
        assertEquals(emptyList<String>(), calls)
    }
}
