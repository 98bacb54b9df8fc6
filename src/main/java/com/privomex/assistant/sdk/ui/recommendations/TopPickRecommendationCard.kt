/*
 * Renders one recommended retailer as a chat-bubble card. The card holds a header, optional review
 * tags, a horizontal list of recommended items, a button that opens the retailer, and an optional
 * review summary. The top-level composable chooses a large header (logo above the name) or a
 * compact one (logo beside the name, cuisines and the first deal) and passes both click callbacks
 * through to the children. CompactHeader and OfferRow keep derived values in remember blocks keyed
 * on their input, so these are recomputed only when a different recommendation or deal object
 * arrives.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Deal
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.ListItemPosition
import com.privomex.assistant.sdk.ui.RetailerLogo
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ComponentSize2 as PieButtonSize
import com.privomex.pie2.components.Sizing as PieButtonSizing
import com.privomex.pie2.components.ButtonStyle2 as PieButtonVariant
import pieicons.R as PieIconsR
import resources.R
import app.assistant.ui.DeliveryCharge
import app.assistant.ui.DeliveryEta
import app.assistant.ui.DotSeparator
import retailerinfo.ReviewRating
import theme.ThemeValues
import java.util.Locale

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TopPickRecommendationCard(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendation: RetailerRecommendation,
    isLarge: Boolean,
) {
    // With the bubble's padding set to zero, each child below applies its own 16dp side insets.
    AssistantMessageBubble(
        position = ListItemPosition.NONE,
        padding = 0.dp,
    ) {
        if (isLarge)
            LargeHeader(recommendation)
        else
            CompactHeader(recommendation)

        // The safe call plus isNullOrEmpty covers both a missing reviewsInfo and an empty tag
        // list, so no empty FlowRow is emitted with its 16dp top padding.
        if (!recommendation.reviewsInfo?.tags.isNullOrEmpty()) {

            FlowRow(
                modifier = Modifier
                    .padding(
                        start = 16.dp, top = 16.dp, end = 16.dp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This runs only after the check above found a non-empty tag list, so reviewsInfo
                // is non-null here.
                recommendation.reviewsInfo.tags.forEach { tag ->
                    RecommendationTag(tag)
                }
            }

        }

        Text(
            text = stringResource(R.string.assistant_recommended_retailer_popular_dishes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            color = ThemeValues.colors.contentDefault,
            overflow = TextOverflow.Ellipsis,
            style = ThemeValues.typography.subheading,
        )

        // The list has start padding but no end padding, so items scroll out to the bubble's right
        // edge.
        LazyRow(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The index is the item's position in recommendedItems and is passed unchanged to
            // onProductClicked, so the first product reports 0.
            itemsIndexed(recommendation.recommendedItems) { index, item ->
                RecommendationSearchResultProductCard(
                    onProductClicked, recommendation, item, index
                )
            }
        }

        PieButton(
            stringResource(R.string.assistant_top_pick_view_menu),
            {
                // Product taps report an index of 0 or higher, so -1 lets the handler tell a tap
                // on the menu button apart from a tap on a product.
                onRetailerClicked(recommendation, -1)
            },
            PieButtonVariant.Primary,
            Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            size = when (isLarge) {
                // A large card gets the expressive button size and a compact card the productive
                // one, with Fluid sizing in both cases.
                true -> PieButtonSize.SmallExpressive
                false -> PieButtonSize.SmallProductive
            },
            sizing = PieButtonSizing.Fluid,
        )

        // The summary comes after the button and gets no bottom padding here, and it is shown only
        // when reviewsInfo and its summary are both present.
        if (recommendation.reviewsInfo?.summary != null) {
            AIReviewSummary(
                Modifier.padding(horizontal = 16.dp),
                recommendation.reviewsInfo.summary
            )
        }
    }
}

/**
 * The header's children go straight into the bubble's content, so they stack vertically under the
 * logo in the order written.
 */
@Composable
private fun LargeHeader(recommendation: RetailerRecommendation) {
    TopPickLogo(recommendation)

    /**** NAME AND REVIEWS ****/

    Text(
        text = recommendation.name,
        modifier = Modifier
            .fillMaxWidth().padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
            ),
        color = ThemeValues.colors.contentDefault,
        overflow = TextOverflow.Ellipsis,
        style = ThemeValues.typography.heading,
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 4.dp,
                end = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ReviewRating(
            recommendation.rating, recommendation.reviewCount, false
        )

        // A padding-only Spacer adds a gap of spacing.small width, and one sits on each side of
        // every DotSeparator in this row.
        Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.small))

        DotSeparator()

        Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.small))

        DeliveryEta(recommendation.eta)

        Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.small))

        DotSeparator()

        Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.small))

        DeliveryCharge(recommendation.deliveryCharge)
    }

    /**** NAME AND REVIEWS ****/
}

/**
 * The logo sits left of a column that holds three lines: name, rating and cuisines, then ETA and
 * charge, followed by the offer row.
 */
@Composable
private fun CompactHeader(recommendation: RetailerRecommendation) {
    // Keyed on the recommendation, so the first deal is read again when it changes. With no
    // deals, Deal.Empty stands in so OfferRow can decide what to show.
    val deal = remember(recommendation) { recommendation.deals.firstOrNull() ?: Deal.Empty }

    // Also keyed on the recommendation.
    val cuisinesString = remember(recommendation) {
        // The first letter of each cuisine name is title-cased in the default locale and the rest
        // is left unchanged, so cuisines named "pizza" and "Thai" give "Pizza, Thai". With no
        // cuisines the result is empty, which the blank check below treats as nothing to show.
        recommendation.cuisines.joinToString(", ") { cuisine ->
            cuisine.name.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString()
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth().padding(
                start = 16.dp, top = 16.dp, end = 16.dp
            ),
        verticalAlignment = Alignment.Top
    ) {
        RetailerLogo(
            recommendation.logoUrl,
            recommendation.name,
            false
        )

        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = recommendation.name,
                color = ThemeValues.colors.contentDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeValues.typography.heading
            )

            // Unlike the ETA row below, this row has no Spacers around its dots, so the dots sit
            // directly against their neighbours.
            Row(verticalAlignment = Alignment.CenterVertically) {
                ReviewRating(
                    recommendation.rating, recommendation.reviewCount, false
                )

                // This dot after the rating is drawn even when the cuisine text below is skipped.
                DotSeparator()

                // The cuisine text and its trailing dot appear together or not at all.
                if (cuisinesString.isNotBlank()) {
                    Text(
                        text = cuisinesString,
                        color = ThemeValues.colors.contentSubdued,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ThemeValues.typography.body
                    )

                    DotSeparator()
                }
            }

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DeliveryEta(recommendation.eta)

                Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.small))

                DotSeparator()

                Spacer(modifier = Modifier.padding(start = ThemeValues.spacing.small))

                DeliveryCharge(
                    recommendation.deliveryCharge
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            // When the recommendation has no deals, this receives Deal.Empty, and OfferRow decides
            // from its description whether anything appears.
            OfferRow(deal)
        }
    }
}

/**
 * Nothing is emitted when the deal's description is blank, whether empty or whitespace only, so a
 * card without an offer simply ends after the delivery row.
 */
@Composable
fun OfferRow(deal: Deal) {
    /**** DEAL ****/

    val hasDescription = remember(deal) { deal.description.isNotBlank() }

    if (hasDescription) {
        // The row is fixed at 20dp high, which matches the icon's size.
        Row(
            modifier = Modifier.fillMaxWidth().height(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, since its contentDescription is null. The 2dp padding comes
            // after the circular background, so the glyph is inset within the 20dp offerContainer
            // circle.
            Icon(
                painter = painterResource(PieIconsR.drawable.ic_pie_benefits_offer),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .background(ThemeValues.colors.offerContainer, CircleShape)
                    .padding(2.dp),
                tint = ThemeValues.colors.contentDefault
            )

            Spacer(modifier = Modifier.padding(start = 4.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The description can wrap to two lines, and any further text is cut off with an
                // ellipsis.
                Text(
                    text = deal.description,
                    color = ThemeValues.colors.contentDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ThemeValues.typography.caption
                )
            }
        }
    }

    /**** DEAL ****/
}
