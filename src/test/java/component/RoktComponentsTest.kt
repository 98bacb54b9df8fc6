/*
 * Renders layout models through ComponentFactory.CreateComposable inside a Robolectric-built
 * ComponentActivity and inspects them with an empty compose rule. One test draws a full-window
 * overlay around a box and records the LayoutEvents passed to the factory's callback. Taps on the
 * box's text must emit nothing, while a tap on the popup's root emits DismissOverlay(true).
 * Another test draws a bottom sheet. The last checks the duration of a Dp tween spec and that
 * sentinel values survive a float round trip. Each test's activity is torn down afterwards.
 */
package component

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.updateTransition
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Dp
import com.raltetia.roktux.component.DpTweenSpecFactory
import com.raltetia.roktux.component.FloatToSentinelConverter
import com.raltetia.roktux.component.SentinelToFloatConverter
import com.raltetia.roktux.viewmodel.layout.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import model.ItemTypeChecks
import model.TransitionState
import models.LayoutStyle
import models.LayoutUiModel
import models.StyleBlock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoktComponentsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit builds a new test instance per test, so each test gets its own controller; setContent
     * drives it through setup and closeActivity through destroy.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    // The test manifest declares no activity for the compose rule to start, so one is built here.
    private fun setContent(content: @Composable () -> Unit) {
        // setup takes the activity through create, start and resume before the content is set.
        activity.setup().get().setContent(content = content)
    }

    // Destroying the activity also closes the overlay's popup window.
    @After
    fun closeActivity() {
        activity.pause().stop().destroy()
    }

    private fun text(text: String) = LayoutUiModel.TextUiModel(null, text)

    @Test
    fun `an overlay holding a box is drawn by the factory and only a backdrop tap dismisses it`() {
        val events = mutableListOf<LayoutEvent>()
        // The box's children list holds a null between the two texts; the assertions below still
        // find both texts.
        val overlay = LayoutUiModel.OverlayUiModel(
            properties = null,
            backdropProperties = listOf(StyleBlock(LayoutStyle(backgroundColor = Color.Black))),
            child = LayoutUiModel.BoxUiModel(
                properties = null,
                containerProperties = null,
                conditionalProperties = null,
                children = listOf(text("Offer"), null, text("No thanks")),
            ),
            isFullWindow = true,
            allowBackdropToClose = true,
        )
        setContent {
            ComponentFactory().CreateComposable(overlay, Modifier, true, OfferUiState(), true, 0) { events += it }
        }

        // Both children of the box stand in the overlay's popup, over the activity's own root.
        rule.onAllNodes(isRoot()).assertCountEquals(2)
        rule.onNodeWithText("Offer").assertExists()
        rule.onNodeWithText("No thanks").performClick()
        // Tapping a child of the box must not reach the event callback.
        assertEquals(emptyList<LayoutEvent>(), events)

        // onLast picks the popup's root, and clicking its center is the tap the test counts as a
        // backdrop tap; exactly one DismissOverlay(true) must follow.
        rule.onAllNodes(isRoot()).onLast().performTouchInput { click(center) }
        assertEquals(listOf<LayoutEvent>(LayoutEvent.DismissOverlay(true)), events)
    }

    @Test
    fun `a bottom sheet is drawn by the factory with its content`() {
        val sheet = LayoutUiModel.BottomSheetUiModel(
            properties = null,
            content = text("Claim your offer"),
            isDismissible = true,
            useSystemInsets = false,
        )
        setContent {
            ComponentFactory().CreateComposable(sheet, Modifier, true, OfferUiState(), true, 0) {}
        }

        rule.onNodeWithText("Claim your offer").assertExists()
    }

    @Test
    fun `a dp tween spec lasts its duration and sentinel sizes round-trip through a float`() {
        var spec: FiniteAnimationSpec<Dp>? = null
        setContent {
            // updateTransition is a composable call, so the spec is built and captured inside
            // setContent.
            spec = DpTweenSpecFactory(300).createTweenSpec(updateTransition(TransitionState.Default, label = "size").segment)
        }
        // Draining the main looper lets the composition run, so spec is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Converting with Dp.VectorConverter gives a vectorized spec whose duration is read in
        // nanoseconds: 300 ms becomes 300_000_000 ns.
        val nanos = spec!!.vectorize(Dp.VectorConverter)
            .getDurationNanos(AnimationVector(0f), AnimationVector(100f), AnimationVector(0f))
        assertEquals(300_000_000L, nanos)

        // Each value, null included, is turned into a float and back, and must come out equal to
        // what went in.
        listOf(null, ItemTypeChecks.Hidden, ItemTypeChecks.Gone, ItemTypeChecks.Fraction(0.5f), ItemTypeChecks.AppLanguage(24f))
            .forEach { assertEquals(it, FloatToSentinelConverter(SentinelToFloatConverter(it))) }
    }
}
