/*
 * Lays out recommendation replies in the assistant chat. RecommendationMessageBubble puts every
 * restaurant of the list into one assistant bubble: first a header, then a sideways row of its
 * recommended dishes, ending with a full-menu card. Taps go back through the two callbacks with
 * the restaurant, the dish and positions counted from zero. RecommendationsComposableSingletons
 * holds two fixed title lambdas that run in a column scope.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.ListItemPosition
import com.renvalio.app.R
import theme.ThemeValues

/**
 * One section of a recommendation reply: each restaurant's header (a tap opens it, with its
 * position in the section), then its dishes and a card to its full menu.
 */
@Composable
internal fun RecommendationMessageBubble(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendations: List<RetailerRecommendation>,
    position: ListItemPosition,
) {
    // Padding 0.dp leaves the insets to the children, and each row adds its own 16 dp start, end
    // and bottom padding.
    AssistantMessageBubble(position = position, weight = 1f, padding = 0.dp) {
        // index counts from 0 within recommendations, so the second restaurant reports 1 to
        // onRetailerClicked.
        recommendations.forEachIndexed { index, recommendation ->
            RecommendationSearchResultHeader(onRetailerClicked, recommendation, index)
            // Each restaurant gets its own LazyRow, so its dishes scroll sideways apart from the
            // other restaurants' rows.
            LazyRow(
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // itemIndex restarts at 0 for every restaurant: it is the dish's place in that
                // restaurant's row only.
                itemsIndexed(recommendation.recommendedItems) { itemIndex, item ->
                    RecommendationSearchResultProductCard(onProductClicked, recommendation, item, itemIndex)
                }
                // The full-menu card is always the last item, after every dish, and it is still
                // shown when recommendedItems is empty.
                item { RecommendationSearchResultViewFullMenuCard(onRetailerClicked, recommendation) }
            }
        }
    }
}

/** The headers of the collection and preorder sections of a recommendation reply. */
internal object RecommendationsComposableSingletons {
    /**
     * Both headers use the same padding, colour and style; only the string resource differs.
     */
    val collectionHeader: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.assistant_recommendations_collection_header),
            modifier = Modifier.padding(4.dp),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.title,
        )
    }

    val preorderHeader: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.assistant_recommendations_preorder_header),
            modifier = Modifier.padding(4.dp),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.title,
        )
    }
}
