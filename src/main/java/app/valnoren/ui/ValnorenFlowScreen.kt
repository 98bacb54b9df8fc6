/*
 * Provides two composables for a flow step: a loading skeleton made of shimmering placeholder
 * bars, and an error view that shows only a title. The skeleton draws one tall title bar, then
 * three shorter bars of random width. Each bar is followed by spacing, and everything sits in a
 * padded column that wraps its content height.
 */
package app.valnoren.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import kotlin.math.min
import kotlin.random.Random
import theme.ThemeValues

@Composable
fun ValnorenFlowLoadingStep(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.wrapContentHeight().padding(16.dp),
    ) {
        // The text is empty, so the bar gets its size from fillMaxWidth and the 48dp minimum
        // height rather than from any glyphs.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .placeholder(
                    visible = true,
                    shape = CircleShape,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
            style = ThemeValues.typography.titleMediumBold(),
            color = ThemeValues.colors.textPrimary,
            text = "",
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Three bars stand in for body lines below the title bar.
        repeat(3) {
            // Random.nextFloat returns a value in [0, 1), so 0.3 gives 0.7 width and 0.8 is capped
            // to 1.0. The widths are not remembered, so a new set is drawn on each recomposition.
            Text(
                // Random widths between 40% and 100% so the lines look like text
                modifier = Modifier
                    .fillMaxWidth(min(1f, Random.nextFloat() + 0.4f))
                    .heightIn(min = 32.dp)
                    .placeholder(
                        visible = true,
                        shape = CircleShape,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                style = ThemeValues.typography.labelLarge(),
                color = ThemeValues.colors.textPrimary,
                text = "",
            )
            // This spacer follows every bar, including the last, so the column ends with 8dp of
            // space plus its 16dp padding.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun ConsumerHelpFlowError(
    title: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.wrapContentHeight().padding(16.dp),
    ) {
        // Uses the same title style as the skeleton's top bar but with no placeholder, so only the
        // given title text is drawn.
        Text(
            modifier = Modifier,
            style = ThemeValues.typography.titleMediumBold(),
            color = ThemeValues.colors.textPrimary,
            text = title,
        )
    }
}
