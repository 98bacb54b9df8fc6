package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.RetailerInfoHeader

@Composable
internal fun RecommendationSearchResultHeader(
    onRetailerClicked: (recommendation: RetailerRecommendation, position: Int) -> Unit,
    retailer: RetailerRecommendation,
    position: Int
) {
    // At most three cuisine names are shown as tags
    val customTags = remember(retailer) {
        // remember is keyed on the retailer, so the tag list is rebuilt when the retailer changes and
        // kept across other recompositions.
        retailer.cuisines.take(3).map { it.name }
    }
    // The position is passed back unchanged, so the caller learns which result was tapped.
    Column {
        RetailerInfoHeader(
            onClick = {
                onRetailerClicked(
                    retailer,
                    position
                )
            },
            retailer.logoUrl,
            retailer.name,
            retailer.rating,
            retailer.ratingCount,
            customTags,
            retailer.deals,
        )
    }
}
