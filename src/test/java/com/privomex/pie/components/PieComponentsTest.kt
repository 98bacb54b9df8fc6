package com.privomex.pie.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.semantics.SkeletonKeys
import app.theme.JetTheme
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PieComponentsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    private fun show(content: @Composable () -> Unit) =
        activity.setup().get().setContent { JetTheme(darkTheme = false, content = content) }

    @After
    fun closeActivity() {
        activity.pause().stop().destroy()
    }

    @Test
    fun tagWithoutLabelNeedsALargeIconOnlyTag() {
        assertThrows(IllegalArgumentException::class.java) {
            show { PieTag(label = null, size = ButtonSize.Small) }
        }
    }

    @Test
    fun skeletonPublishesItsVisibility() {
        show { PieSkeleton(DpSize(40.dp, 12.dp), visible = true) }
        rule.onNode(SemanticsMatcher.keyIsDefined(SkeletonKeys.skeletonVisibleKey))
            .assert(SemanticsMatcher.expectValue(SkeletonKeys.skeletonVisibleKey, true))
    }
}
