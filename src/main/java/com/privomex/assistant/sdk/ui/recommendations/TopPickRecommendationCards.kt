/*
 * Lays out a top-pick section: a header, one large card for the first recommendation, and the
 * remaining recommendations behind a one-way reveal button. A remembered flag controls the reveal.
 * Once a tap sets it, the button is replaced by a second header and one small card for each
 * remaining recommendation, in list order. Both click callbacks are passed unchanged to every
 * card, so the only click this function handles itself is the reveal.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import assistantresources.Plurals
import assistantresources.Strings
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import pieicons.Drawables
import theme.ThemeValues

/**
 * The recommendations list must hold at least one element, because indexing [0] on an empty list
 * throws IndexOutOfBoundsException during composition.
 */
@Composable
fun TopPickRecommendationCards(
    onRetailerClicked: (retailer: RetailerRecommendation, position: Int) -> Unit,
    onProductClicked: (retailer: RetailerRecommendation, product: RecommendedItem, position: Int) -> Unit,
    recommendations: List<RetailerRecommendation>
) {
    // The reveal flag starts false and is only ever set to true, so the extra cards cannot be
    // collapsed again. It is held by plain remember and resets if this composable leaves
    // composition.
    var shouldShowAll by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Section Header
        Row(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .height(24.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(Drawables.ic_pie_ribbon_ribbon_star),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .testTag("Pie::Tag::Icon::Leading"),
                tint = ThemeValues.colors.iconAccent
            )

            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(Strings.assistant_top_pick_title1),
                style = ThemeValues.typography.titleSmall,
                color = ThemeValues.colors.contentDefault,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The first element always gets the large card, however many elements follow.
        val featuredRetailer = recommendations[0]
        TopPickRecommendationCard(
            onRetailerClicked,
            onProductClicked,
            recommendation = featuredRetailer,
            isLarge = true
        )

        // drop(1) yields every element after the featured one. A list of 4 leaves 3, and a list of
        // 1 leaves an empty list.
        val moreRetailers = recommendations.drop(1)
        // With nothing after the featured card, this return ends the function early, so neither
        // the reveal button nor the second header is shown.
        if (moreRetailers.isEmpty())
            return

        if (!shouldShowAll) {
            // The same count both selects the plural form and fills the format argument. With 3
            // remaining retailers, the label uses the form for 3 and shows 3.
            pieButtonWithLabel(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                label = pluralStringResource(
                    Plurals.assistant_recommended_retailer_load_suggestions,
                    moreRetailers.size,
                    *arrayOf(moreRetailers.size)
                ),
                onClick = { shouldShowAll = true },
                style = ButtonStyle2.Secondary,
                size = ComponentSize2.SmallProductive,
                sizing = Sizing.Fluid
            )
        }

        // Render more suggestions cards
        if (shouldShowAll) {
            // Section Header 2
            Row(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 12.dp)
                    .height(24.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The second header appears only after the reveal, directly above the small cards.
                Icon(
                    painter = painterResource(Drawables.ic_pie_technology_ai_filled_large),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .testTag("Pie::Tag::Icon::Leading"),
                    tint = ThemeValues.colors.iconAccent
                )

                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = stringResource(Strings.assistant_top_pick_title2),
                    style = ThemeValues.typography.titleSmall,
                    color = ThemeValues.colors.contentDefault,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // Each remaining recommendation gets a small card followed by a spacer 12dp tall,
            // including after the last card, so the list ends with trailing space.
            moreRetailers.forEach { recommendation ->
                TopPickRecommendationCard(
                    onRetailerClicked,
                    onProductClicked,
                    recommendation,
                    isLarge = false
                )
                Spacer(modifier = Modifier.padding(top = 12.dp))
            }
        }
    }
}
