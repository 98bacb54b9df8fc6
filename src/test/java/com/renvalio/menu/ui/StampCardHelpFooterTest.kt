/*
 * Checks two parts of the stamp card help. Tapping the help footer passes the card's general info
 * to its handler. The info sheet's UI state works out its example figures from the card state, the
 * formatter and the default locale.
 */
package com.renvalio.menu.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.stampcard.StampCardState
import com.privomex.tellenia.shared.info.composable.createStampCardInfoUiState
import java.util.Currency
import java.util.Locale
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stampcardinfo.StampCardInfo

@RunWith(RobolectricTestRunner::class)
class StampCardHelpFooterTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theFooterOpensTheGeneralInfoOfTheCardItsSheetShows() {
        val card = StampCardState.InProgress(stampsCollected = 3, stampsNeeded = 5)
        val opened = mutableListOf<StampCardInfo.General>()
        val handler = object : StampCardInfoHandler {
            // Every call is recorded, so the assertion checks both that there is exactly one call
            // and which info it carried.
            override fun goToStampCardMoreInfoScreen(stampCardGeneralInfo: StampCardInfo.General) {
                opened += stampCardGeneralInfo
            }
        }
        // A plain ComponentActivity hosts the composable; the empty compose rule finds the content
        // once setContent has run.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { StampCardHelpFooter(StampCardInfo.General(card), handler) }

        rule.onNodeWithText("More about stamp cards").performClick()

        assertEquals(listOf(StampCardInfo.General(card)), opened)
        activity.finish()
    }

    @Test
    fun theSheetsWorkedExampleUsesTheMarketsPercentage() {
        val default = Locale.getDefault()
        // The default locale is switched to Australian English only for building the state, and
        // the finally block restores it, so later tests in the same process keep their locale.
        Locale.setDefault(Locale("en", "AU"))
        try {
            val formatter = MoneyFormatter(Currency.getInstance("AUD"))
            // The card is 3 of 5 stamps collected; the expected discount is compared through the
            // same AUD formatter, so the test does not depend on how the currency is printed.
            val data = createStampCardInfoUiState(formatter, StampCardState.InProgress(3, 5))
            assertEquals(15, data.percentage)
            assertEquals(formatter.format(9.00), data.discountValue)
        } finally {
            Locale.setDefault(default)
        }
    }
}
