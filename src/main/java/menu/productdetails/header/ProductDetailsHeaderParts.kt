package menu.productdetails.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.basket.DisplayItem
import app.theme.AppTheme
import icon.DrawableResources
import text.FeeTextResolver

/** How the border of the chosen item of a [HorizontalRadioCarousel] moves between items. */
enum class Adjustment { TWEEN_BORDER, MOVING_BORDER }

/**
 * The spoken text of one part of a variation cell: the visible text, then the cell's position
 * ("1 of 3"), so each part is announced with where it sits.
 */
class VariationLabelFormatter {
    enum class VariationView { Name, Price, PricePerUnit, OutOfStock }

    fun appendVariation(
        visibleText: String,
        model: DisplayItem.ProductDetailsModels.VariationModel,
        view: VariationView,
        annotation: String,
    ): String = if (view == VariationView.Price && model.contentDescription != null) {
        "$visibleText, $annotation"
    } else {
        "$visibleText, $annotation"
    }

    companion object {
        val instance = VariationLabelFormatter()
    }
}

/** The price (with the price before discount struck through), the offer and the price per unit. */
@Composable
internal fun ProductDetailsHeaderAttributes(data: DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel) {
    Column(Modifier.padding(top = AppTheme.spacing.small.size)) {
        Row {
            Text(FeeTextResolver.resolve(data.price.price), style = AppTheme.typography.titleSmall)
            data.price.priceBeforeDiscount?.let {
                Text(
                    FeeTextResolver.resolve(it),
                    modifier = Modifier.padding(start = AppTheme.spacing.small.size),
                    style = AppTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.LineThrough),
                )
            }
        }
        data.offer?.let { Text(FeeTextResolver.resolve(it.offerText), color = AppTheme.colors.primary) }
        data.pricePerUnit?.let { Text(FeeTextResolver.resolve(it), style = AppTheme.typography.bodySmall) }
    }
}

/** The deposit line: a link that opens the deposit's explanation. */
@Composable
internal fun ProductInfoText(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier.padding(top = AppTheme.spacing.small.size).clickable(onClick = onClick),
        color = AppTheme.colors.contentLink,
        style = AppTheme.typography.link.copy(textDecoration = TextDecoration.Underline),
    )
}

/** The icon after the name of an item with an order limit. */
@Composable
internal fun DividerIcon() {
    Icon(
        painter = painterResource(DrawableResources.ic_pie_alert_info_alert_triangle_large),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = AppTheme.colors.warningContent,
    )
}
