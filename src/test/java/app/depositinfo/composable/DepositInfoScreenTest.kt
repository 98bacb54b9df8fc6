/*
 * Renders the deposit-info screen for Ireland in a Robolectric activity and taps the link inside
 * its text. The view model is built for IE with a text config from the app's resources, and its
 * linkToOpen stream is observed to record what a tap asks to open. The screen's text layout is
 * read back to find where the link's first word sits, and a click is made there.
 */
package app.depositinfo.composable

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import app.brand.CountryCode
import app.theme.JetTheme
import com.renvalio.menu.ui.depositinfo.DepositInfoViewModel
import config.DepositInfoTextConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DepositInfoScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun inIrelandTheTextEndsWithTheDepositReturnSchemesLinkWhichATapOpens() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val viewModel = DepositInfoViewModel(DepositInfoTextConfig(context.resources, CountryCode.IE), CountryCode.IE)
        val opened = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so links are recorded for the whole test.
        viewModel.linkToOpen.observeForever { opened += it }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { JetTheme { DepositInfoScreen(viewModel, onCloseScreen = {}) } }

        val text = "Some drinks carry a deposit, which you get back when you return the bottle or can. Learn more about the deposit return scheme."
        val node = compose.onNodeWithText(text)
        // The link is the text after the sentence: tapped on its first word.
        val layouts = mutableListOf<TextLayoutResult>()
        // The action hands back the laid-out text, so character positions can become screen
        // coordinates.
        node.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // Index + 1 is the second letter of "Learn", so the box lies inside the link rather than
        // at its edge.
        val link = layouts.single().getBoundingBox(text.indexOf("Learn") + 1)
        node.performTouchInput { click(link.center) }
        // One tap, exactly one link emitted.
        assertEquals(listOf("https://re-turn.ie"), opened)
    }
}
