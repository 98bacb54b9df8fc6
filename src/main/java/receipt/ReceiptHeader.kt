/*
 * Shows the receipt header, with the restaurant name and order number stacked on the left and the
 * restaurant logo on the right. The logo loads asynchronously from logoUrl through Coil, and
 * tapping it passes the current Context to the restaurant's onImageClick callback. The
 * order-number line shows one visible string but gives screen readers a separately built
 * description.
 */
package receipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import iconography.R as IconographyR
import model.RestaurantsAndFilters
import ordersummary.R
import text.toAccessibilityText
import theme.ThemeValues

@Composable
fun ReceiptHeader(
    uiModel: RestaurantsAndFilters,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ThemeValues.typography.title
) {
    // The same Context builds the image request and is handed to onImageClick on tap.
    val context = LocalContext.current
    // The placeholder and error drawables are the same, so a failed load looks identical to one
    // still in progress. Scale.FILL makes the image cover the 48dp box.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(data = uiModel.restaurant.logoUrl)
            .placeholder(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
            .error(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
            .scale(Scale.FILL)
            .build()
    )
    // This label is resolved here because the semantics lambda below is not a composable scope, so
    // stringResource cannot be called inside it.
    val orderNumberLabel = stringResource(R.string.order_summary_content_order_number)
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemSpacing)
    ) {
        // weight(1f) lets the text column take all width left after the fixed-size, padded logo.
        Column(modifier = Modifier.weight(1.0f)) {
            Text(
                text = uiModel.name,
                modifier = Modifier.testTag("receipt_restaurant_name"),
                style = textStyle,
                color = ThemeValues.colors.contentDefault
            )
            Text(
                text = stringResource(R.string.order_summary_label_order_number) + " " + uiModel.orderNumber,
                modifier = Modifier
                    .semantics {
                        // This overrides what accessibility services announce, using a different
                        // resource string and the order number passed through toAccessibilityText
                        // instead of the raw visible text.
                        contentDescription = orderNumberLabel + " " + toAccessibilityText(uiModel.orderNumber)
                    }
                    .testTag("receipt_order_number"),
                style = ThemeValues.typography.caption,
                color = ThemeValues.colors.contentSubdued
            )
        }
        // A null contentDescription leaves the clickable image without its own spoken label. The
        // outer padding sits outside the border, and clickable follows clip so touch feedback
        // stays within cardShape.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(ThemeValues.spacings.contentPadding)
                .size(48.dp)
                .border(1.dp, ThemeValues.colors.borderDefault, ThemeValues.shapes.cardShape)
                .clip(ThemeValues.shapes.cardShape)
                .clickable { uiModel.restaurant.onImageClick.invoke(context) }
                .testTag("receipt_restaurant_image")
        )
    }
}
