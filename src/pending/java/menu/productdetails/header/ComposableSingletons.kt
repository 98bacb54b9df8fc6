/*
 * Provides reusable composable lambdas for the price header: PriceDetails with every field filled,
 * PriceDetails with only the factory defaults, each of these wrapped in a Surface, and a centred,
 * themed Text for AnimatedContent.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import text.LocalizedText

object ComposableSingletons {

    /**
     * The content refers to a property declared further down. That is fine because it is read only
     * when this lambda runs, after the object has been initialised.
     */
    private val priceBadgeLambda: @Composable () -> Unit = {
        Surface(
            content = emptyPriceDetailsLambda
        )
    }

    private val priceBadgeAltLambda: @Composable () -> Unit = {
        Surface(
            content = priceDetailsLambda
        )
    }

    /**
     * Sets every price field and a unit-price comparison, so the whole layout is exercised.
     */
    val priceDetailsLambda: @Composable () -> Unit = {
        PriceDetails(
            PriceDetailsFactory.create(
                prices = PriceDetailsFactory.createPrices(
                    LocalizedText.fromString("\$20.00 | £15.00"),
                    LocalizedText.fromString(
                        "\$25.00 | £20.00"
                    ),
                    LocalizedText.fromString(
                        "£15.00 instead of £20.00, saving £5.00"
                    )
                ),
                unitPriceComparisonText = LocalizedText.fromString(
                    "\$1.50 per kg | £2.00 per kg"
                )
            )
        )
    }

    /**
     * Uses PriceDetailsFactory.create's defaults alone.
     */
    val emptyPriceDetailsLambda: @Composable () -> Unit = {
        PriceDetails(
            PriceDetailsFactory.create()
        )
    }

    /**
     * Receives the target state string from AnimatedContent and draws it centred, using the
     * theme's text colour and text style.
     */
    val animatedContentLambda: @Composable AnimatedContentScope.(String) -> Unit = {
        Text(
            text = it,
            color = AppTheme.colours.textColor,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.textStyle
        )
    }
}
