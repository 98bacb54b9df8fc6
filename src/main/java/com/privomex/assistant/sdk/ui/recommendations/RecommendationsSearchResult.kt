/*
 * Decides how an assistant reply carrying recommendations is drawn. When any recommendation
 * belongs to none of the featured, collection and preorder groups, the whole list goes to
 * TopPickRecommendationCards. Otherwise a column is built: the assistant's own text bubble first,
 * then a section for each non-empty group. The click callbacks are passed through unchanged to
 * every bubble that lists recommendations, and the layout keeps no state of its own.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.ListItemPosition

@Composable
fun RecommendationsSearchResultMessage(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendations: Recommendations,
    content: @Composable ColumnScope.() -> Unit
) {
    // takeIf gives null unless some recommendation is in none of the featured, collection and
    // preorder sections, so a reply of only such sections is drawn section by section below.
    val retailerRecommendations =
        recommendations.retailerRecommendations.takeIf { list -> list.any { !it.isFeatured && !it.isCollection && !it.isPreorder } }

    // The top-pick path gets the full list, grouped items included. Example: one plain item and
    // one featured item draw both as top picks and no sections.
    if (retailerRecommendations != null) {
        TopPickRecommendationCards(onRetailerClicked, onProductClicked, retailerRecommendations)
    } else {
        // Here every recommendation is featured, collection or preorder, so the three filters
        // cover each item at least once.
        val featuredNear = recommendations.retailerRecommendations.filter { it.isFeatured }
        // Featured items are left out of the collection group, but preorder items are not. An item
        // that is both collection and preorder is therefore listed in both sections.
        val collectionNear =
            recommendations.retailerRecommendations.filter { !it.isFeatured && it.isCollection }
        // This filter has no featured check, so a featured preorder item appears in the featured
        // section and again under the preorder header.
        val preorderNear = recommendations.retailerRecommendations.filter { it.isPreorder }

        // These flags are true when their group is empty, so each "!has..." check below reads as
        // "this group has items".
        val hasFeatured = featuredNear.isEmpty()
        val hasCollection = collectionNear.isEmpty()
        val hasPreorder = preorderNear.isEmpty()

        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The reply's text is always the FIRST bubble, whichever sections follow it.
            AssistantMessageBubble(
                position = ListItemPosition.FIRST,
                weight = 1f,
                content = content
            )

            Spacer(Modifier.height(8.dp))

            if (!hasFeatured) {
                // Only the featured bubble can end the visual group. Example: featured and
                // collection items but no preorder items give LAST here, while the collection
                // bubble below still gets MIDDLE.
                RecommendationMessageBubble(
                    onRetailerClicked = onRetailerClicked,
                    onProductClicked = onProductClicked,
                    recommendations = featuredNear,
                    position = if (!hasPreorder) ListItemPosition.MIDDLE else ListItemPosition.LAST
                )
                Spacer(Modifier.height(8.dp))
            }

            // Collection and preorder sections each draw a header bubble, then their items. Both
            // are always MIDDLE, even when they come last.
            if (!hasCollection) {
                AssistantMessageBubble(
                    position = ListItemPosition.MIDDLE,
                    weight = 1f,
                    content = RecommendationsComposableSingletons.collectionHeader
                )
                Spacer(Modifier.height(8.dp))
                RecommendationMessageBubble(
                    onRetailerClicked = onRetailerClicked,
                    onProductClicked = onProductClicked,
                    recommendations = collectionNear,
                    position = ListItemPosition.MIDDLE
                )
                Spacer(Modifier.height(8.dp))
            }

            if (!hasPreorder) {
                AssistantMessageBubble(
                    position = ListItemPosition.MIDDLE,
                    weight = 1f,
                    content = RecommendationsComposableSingletons.preorderHeader
                )
                Spacer(Modifier.height(8.dp))
                RecommendationMessageBubble(
                    onRetailerClicked = onRetailerClicked,
                    onProductClicked = onProductClicked,
                    recommendations = preorderNear,
                    position = ListItemPosition.MIDDLE
                )
                // Every section, the final one included, ends with an 8dp spacer.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
