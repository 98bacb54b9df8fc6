/*
 * Renders one basket product inside AppBottomSheet as a rounded, clickable row with the resolved
 * title on the left and the quantity text and a badge on the right. Every value and the click
 * handler come from the RestaurantsPayload argument, so the composable keeps no state of its own.
 * A tap sends data.id and data.details back through data.onClick, and data.hasBottomSpacing
 * decides whether a small gap follows the row.
 */
package evdator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import basket.RestaurantsPayload
import com.privomex.pie.components.BadgeEmphasis
import com.privomex.pie.components.BadgeSize
import com.privomex.pie.components.PieBadge
import components.AppBottomSheet
import text.FeeTextResolver
import app.theme.AppTheme
import theme.Spacing
import theme.TextStyles

/*
A product in the basket, shown with its quantity and badge
 */

@Composable
fun ProductInBasketWithQuantity(
    data: RestaurantsPayload,
    modifier: Modifier = Modifier
) {
    AppBottomSheet {
        // Modifier order matters here. The caller's modifier is applied first. Padding comes
        // before clip, so the padded area sits outside the rounded shape like a margin. Clip comes
        // before background, so the fill gets rounded corners. Clickable comes after clip, so the
        // press ripple stays inside the corners.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    vertical = Spacing.small.size,
                    horizontal = Spacing.medium.size
                )
                .clip(RoundedCornerShape(Spacing.small.size))
                .background(AppTheme.colors.containerBackground)
                .clickable(onClick = { data.onClick.invoke(data.id, data.details) })
                .testTag("PRODUCT_IN_BASKET_WITH_QUANTITY_TEST_TAG"),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) measures this title after the quantity row, so a long title wraps within
            // the leftover width instead of pushing the quantity and badge out of the row.
            Text(
                text = FeeTextResolver.resolve(data.title),
                modifier = Modifier
                    .padding(Spacing.medium.size)
                    .weight(1f),
                color = AppTheme.colors.text,
                style = TextStyles.heading,
            )

            Row(
                modifier = Modifier.padding(
                    end = Spacing.medium.size,
                    top = Spacing.medium.size,
                    bottom = Spacing.medium.size
                )
            ) {
                // The quantity text is centred vertically within the inner row so it lines up with
                // the badge beside it, while the outer row keeps everything aligned to the top.
                Text(
                    text = data.quantityText,
                    modifier = Modifier
                        .padding(end = Spacing.small.size)
                        .align(Alignment.CenterVertically),
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.body
                )

                PieBadge(
                    data.badgeText,
                    BadgeSize.Medium,
                    BadgeEmphasis.Primary
                )
            }
        }

        // optional spacing below the product
        if (data.hasBottomSpacing){
            Spacer(
                modifier = Modifier.height(Spacing.small.size),
            )
        }
    }
}
