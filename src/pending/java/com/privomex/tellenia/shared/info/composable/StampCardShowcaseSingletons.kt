/*
 * Holds fixed composable content for the stamp card showcase. It provides a flow-row body of
 * tinted basket icons and a price tag built from constant sample data. Both are vals on an object,
 * so every reference reuses the same lambda instance.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icon.DrawableResources
import app.theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
internal object StampCardShowcaseSingletons {
    val flowRowContent: @Composable FlowRowScope.() -> Unit = {
        for (i in 0 until 5) {
            Image(
                painter = painterResource(DrawableResources.ic_pie_bag_basket_bag_large),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = AppTheme.colors.contentDefault),
            )
            Spacer(modifier = Modifier.width(2.dp))
        }
    }
    /**
     * Uses a constant card count of 11 and fixed price texts instead of values from the limit
     * provider.
     */
    val priceTagContent: @Composable () -> Unit =
        {
            StampCardShowcase(
                data = StampCardShowcaseData(
                    cardsCount = 11,
                    normalPriceText = "\u20b490.00",
                    discountedPriceText = "\u20b49.00",
                ),
            )
        }
}
