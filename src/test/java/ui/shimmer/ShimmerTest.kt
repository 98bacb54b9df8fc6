/*
 * Builds the shimmer placeholder highlight inside a MaterialTheme and checks its alpha curve.
 * Alpha should be zero at progress 0 and 1 and full at 0.6.
 */
package ui.shimmer

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShimmerTest {
    @Test
    fun highlightPeaksAtItsMaxAlphaProgress() {
        var highlight: PlaceholderHighlight? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The highlight is built during composition and captured, so the alpha checks below
            // can run outside it.
            MaterialTheme { highlight = PlaceholderHighlight.shimmer() }
        }
        // Runs the composition; without this, highlight stays null and the !! below would throw.
        shadowOf(Looper.getMainLooper()).idle()

        val shimmer = highlight!!
        assertEquals(0f, shimmer.alpha(0f), 0.001f)
        // The peak is expected at progress 0.6, with alpha falling back to 0 at both ends.
        assertEquals(1f, shimmer.alpha(0.6f), 0.001f)
        assertEquals(0f, shimmer.alpha(1f), 0.001f)
    }
}
