/*
 * Renders a fixed-size 220×92dp card for one recommended item of a retailer, with the item's name
 * and formatted price on the left and its image on the right. The item's availability drives the
 * text color, whether a click reaches the callback, and whether the plus icon is drawn. A click
 * forwards the retailer, item and list position unchanged to the caller's onProductClicked.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.MenuItemImage
import com.privomex.assistant.sdk.ui.configLocal
import formatting.PriceFormatter
import configuration.currencySymbolProvider
import resources.R
import theme.ThemeValues

@Composable
fun RecommendationSearchResultProductCard(
    onProductClicked: (
        recommendation: RetailerRecommendation,
        recommendedItem: RecommendedItem,
        position: Int
    ) -> Unit,
    retailer: RetailerRecommendation,
    item: RecommendedItem,
    position: Int
) {
    // Both the name and the price use this color, so an unavailable item's whole text column shows
    // in the disabled color.
    val textColor = when (item.isAvailable) {
        true -> ThemeValues.getColors().textDefault
        false -> ThemeValues.getColors().textDisabled
    }
    val container = ThemeValues.getColors().cardBackground
    // The card stays clickable for unavailable items; only the check inside onClick keeps the
    // callback from running.
    ElevatedCard(
        onClick = {
            // Only available items react to clicks
            if (item.isAvailable) {
                onProductClicked(retailer, item, position)
            }
        },
        modifier = Modifier
            .width(220.dp)
            .height(92.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = container
        )
    ) {
        Row {
            // weight(1f) gives the text column the width left over after the fixed image box. For
            // example, 220dp minus the 76dp box and its 8dp padding on each side leaves 128dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Long names are cut to two lines with an ellipsis, and SpaceBetween pins the name
                // to the top and the price to the bottom of the column.
                Text(
                    text = item.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ThemeValues.getTypography().heading,
                )
                Text(
                    text = with(PriceFormatter) {
                        // The currency symbol is read from the configuration supplied through
                        // configLocal at composition time and passed to the formatter as the
                        // custom symbol.
                        item.price.toPriceString(
                            customCurSymbol = configLocal.current.currencySymbolProvider.invoke()
                        )
                    },
                    color = textColor,
                    style = ThemeValues.getTypography().body,
                )
            }
            // BottomEnd alignment places the plus icon over the bottom-right corner of the image,
            // since both are children of this box.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .height(80.dp)
                    .width(76.dp),
                contentAlignment = Alignment.BottomEnd,
            ) {
                MenuItemImage(item.imageUrl ?: "", item.name, Modifier.fillMaxSize())
                if (item.isAvailable) {
                    // The icon is drawn only when the item is available, matching the click rule.
                    // A null contentDescription keeps accessibility services from announcing it.
                    Icon(
                        painter = painterResource(R.drawable.ic_pie_functionality_plus),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .size(32.dp)
                            .clip(CircleShape)
                            .background(ThemeValues.getColors().iconBackground),
                        tint = ThemeValues.getColors().iconTint,
                    )
                }
            }
        }
    }
}
