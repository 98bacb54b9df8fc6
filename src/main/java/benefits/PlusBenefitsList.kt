/*
 * Lays out benefits as a vertical list in which each row pairs an icon tile with a title and a
 * subtitle. Every item is composed at once in a plain Column. The list does not scroll or
 * virtualize by itself, so the caller provides any scrolling. In each row the two texts are merged
 * into one accessibility element, and the icon has no description.
 */
package benefits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.plus.composable.asImageRequest
import theme.ThemeValues

@Composable
private fun BenefitListItem(benefit: Benefit) {
    // The padding is applied outside the Row, so it surrounds both the icon and the texts.
    Row(
        modifier =
            Modifier.Companion.padding(
                horizontal = ThemeValues.spacings.spacingF,
                vertical = ThemeValues.spacings.spacingG,
            ),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.spacingF),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The modifier order matters here: background comes before padding, so the rounded tile
        // reaches spacingE beyond the 42dp icon. The tile is therefore 42dp + 2 × spacingE wide.
        // Swapping the two steps would shrink the background to the icon alone.
        AsyncImage(
            model = benefit.icon.asImageRequest(),
            contentDescription = null,
            modifier =
                Modifier.Companion
                    .background(ThemeValues.colors.containerSubtle, ThemeValues.shapes.roundedB)
                    .padding(ThemeValues.spacings.spacingE)
                    .size(42.dp),
        )

        // Title and subtitle are read out as a single element
        Column(
            modifier = Modifier.Companion.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
        ) {
            // fillMaxWidth fills only the width the Row leaves after the icon tile and the
            // spacingF gap.
            Text(
                modifier = Modifier.Companion.fillMaxWidth(),
                text = benefit.title,
                style = ThemeValues.typography.TitleBold,
                color = ThemeValues.colors.contentDefault,
            )
            Text(
                modifier = Modifier.Companion.fillMaxWidth(),
                text = benefit.subtitle,
                style = ThemeValues.typography.Body,
                color = ThemeValues.colors.contentSubdued,
            )
        }
    }
}

@Composable
public fun PlusBenefitsList(
    benefits: List<Benefit>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty list produces an empty Column. Rows follow list order, and duplicate entries
        // are drawn twice.
        benefits.forEach { benefit ->
            BenefitListItem(benefit)
        }
    }
}
