/*
 * Draws a full-width offer banner inside AppBottomSheet: a horizontal gradient strip holding a
 * logo without its label, followed by the offer title. The three gradient stops change with the
 * system dark theme. The caller's modifier comes first in the Row's chain, so width, gradient and
 * vertical padding are added after it.
 */
package offers

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import bottomsheet.AppBottomSheet

import jetplus.JetPlusLogo

import app.theme.AppTheme

@Composable
fun CategoryExclusiveOfferBanner(
    offerTitle: String,
    modifier: Modifier = Modifier,
) {

    // Background gradient stops for the light and the dark theme
    val brandColors = listOf(Color(0xFFFFF2E5), Color(0xFFFDDFC3), Color(0xFFFFD3BF))

    // Three stops, like the light list, run from left to right by Brush.horizontalGradient.
    val darkColors = listOf(Color(0xFFA04C00), Color(0xFF613105), Color(0xFF31160D))

    // isSystemInDarkTheme is read during composition, so a theme change recomposes with the other
    // list.
    val colors = if (isSystemInDarkTheme()) {
        darkColors
    } else {
        brandColors
    }

    AppBottomSheet {
        // The background comes before the padding, so the padded band is painted with the gradient
        // too.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Brush.horizontalGradient(colors))
                .padding(vertical = AppTheme.spacing.small.size),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Medium space before the logo and small space after it; the Text adds medium space at
            // the end, framing the content.
            JetPlusLogo(
                modifier = Modifier
                    .padding(start = AppTheme.spacing.medium.size, end = AppTheme.spacing.small.size),
                showLabel = false
            )

            Text(
                modifier = Modifier
                    .padding(end = AppTheme.spacing.medium.size),
                text = offerTitle,
                style = AppTheme.typography.caption,
                color = AppTheme.colors.offerText
            )
        }
    }
}
