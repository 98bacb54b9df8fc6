/*
 * Renders a fixed-size elevated card that offers a "view full menu" entry for one retailer
 * recommendation. Both the row and its trailing arrow button report a tap through
 * onRetailerClicked with the retailer and -1, so the whole card behaves as one target. It keeps no
 * state, and its label and colors come from string resources and AssistantTheme.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import icons.drawable
import res.string
import theme.AssistantTheme

/**
 * The retailer is only handed back through the callback, and none of its fields are shown on the
 * card.
 */
@Composable
fun RecommendationSearchResultViewFullMenuCard(
    onRetailerClicked: (retailerRecommendation: RetailerRecommendation, primaryButtonId: Int) -> Unit,
    retailer: RetailerRecommendation
) {
    // The width is fixed at 220dp, so longer label text is absorbed by the two-line ellipsis
    // rather than by a wider card.
    ElevatedCard(
        modifier = Modifier.width(220.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = AssistantTheme.colors.surfaceContainerLowest)
    ) {
        // Clickable sits on the 92dp row inside the card, so the whole row area answers taps, and
        // SpaceBetween pushes the label and the arrow to opposite ends.
        Row(
            modifier = Modifier
                .height(92.dp)
                .clickable { onRetailerClicked(retailer, -1) },
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the label the row space left after the icon button, and maxLines 2
            // with Ellipsis cuts off any overflow.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp)
                    .width(128.dp)
                    .weight(1f),
                text = stringResource(string.assistant_view_full_menu),
                color = AssistantTheme.colors.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AssistantTheme.typography.h2()
            )
            // The button passes the same arguments as the row's clickable, so a tap on the arrow
            // is handled the same as a tap anywhere else on the card.
            IconButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                onClick = { onRetailerClicked(retailer, -1) }
            ) {
                Icon(
                    painter = painterResource(drawable.ic_pie_arrow_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = AssistantTheme.colors.onSurface
                )
            }
        }
    }
}
