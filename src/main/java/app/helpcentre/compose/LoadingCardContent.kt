/*
 * Draws a skeleton card while content loads: a heading line, a body line and a full-width primary
 * button, each covered by a shimmering placeholder. Every placeholder is always visible, so the
 * loading label is never readable; the strings and typography only give each placeholder its size.
 * All three children share the same 8 dp padding, shimmer highlight and placeholder shape from the
 * theme.
 */
package app.helpcentre.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import resources.Strings
import theme.ThemeValues

internal object LoadingCardContent {
    @Composable
    fun content() {
        // The 16 dp column padding plus each child's own 8 dp puts every placeholder 24 dp in from
        // the card edge, and the children are centred horizontally.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Heading-styled line: the label's length and the heading typography set the shimmer
            // block's width and height. Padding comes before the placeholder modifier, so the 8 dp
            // margin stays outside the shimmer.
            Text(
                text = stringResource(Strings.label_accessibility_loading),
                modifier = Modifier
                    .padding(8.dp)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                        shape = ThemeValues.shapes.placeholder,
                    ),
                style = ThemeValues.typography.heading,
                color = ThemeValues.colors.placeholderText,
                textAlign = TextAlign.Center,
            )
            // Built the same way as the heading line with only the style changed, so the two
            // blocks differ in height only as much as the heading and body typography do.
            Text(
                text = stringResource(Strings.label_accessibility_loading),
                modifier = Modifier
                    .padding(8.dp)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                        shape = ThemeValues.shapes.placeholder,
                    ),
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.placeholderText,
                textAlign = TextAlign.Center,
            )
            // fillMaxWidth comes before padding, so the shimmer spans the column's inner width
            // less 8 dp on each side; onClick is empty, so tapping the shimmering button does
            // nothing.
            pieButtonWithLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer(),
                        shape = ThemeValues.shapes.placeholder,
                    ),
                label = stringResource(Strings.label_accessibility_loading),
                onClick = {},
                style = ButtonStyle2.Primary,
                size = ComponentSize2.Large,
                sizing = Sizing.Fluid,
            )
        }
    }
}
