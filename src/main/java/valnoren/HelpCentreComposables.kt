/*
 * Help-screen composables: a header, an error message with a retry button, and shimmer
 * placeholders that stand in for buttons and text while loading. The composition local
 * shimmerEnabledStateFlag decides whether HeaderText and HelpErrorWithRetry cover their text with
 * a shimmer. It defaults to false through defaultShimmerFlag, so a caller must provide true to
 * turn the shimmer on. ActionButtonsShimmer and MultilineShimmer always show their placeholders.
 * displayStringResourceValue turns a DisplayString into the text to show.
 */
package valnoren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import display.DisplayString
import res.R
import theme.ThemeValues
import kotlin.math.min
import kotlin.random.Random

/**
 * Shows the title in titleMedium and onSurface at full width with 16dp vertical padding. The
 * caller's modifier comes first, so that padding is added after the caller's own modifiers.
 */
@Composable
internal fun HeaderText(
    title: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
) {
    val typography = ThemeValues.typography.titleMedium

    val textColor = ThemeValues.colors.onSurface

    // This is a staticCompositionLocalOf, so changing the provided value recomposes the whole
    // subtree under the provider, not just the composables that read it.
    val shimmerFlag = shimmerEnabledStateFlag.current

    Text(
        text = title,
        modifier =
            modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .placeholder(
                    visible = shimmerFlag,
                    shape = CircleShape,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        color = textColor,
        textAlign = textAlign,
        style = typography,
    )
}

// Whether header and error texts show their shimmer placeholder; off unless provided.
internal val shimmerEnabledStateFlag: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf(::defaultShimmerFlag)

/**
 * Formatted values resolve their xml resource with their args, and Resource values resolve their
 * plain id.
 */
@Composable
internal fun displayStringResourceValue(text: DisplayString): String {
    return when (text) {
        is DisplayString.Formatted -> {
            stringResource(text.xml, text.args)
        }

        is DisplayString.Resource -> {
            stringResource(text.id)
        }
    }
}

/**
 * Draws count full-width, large primary buttons with empty labels and no-op clicks, each always
 * hidden under a shimmer.
 */
@Composable
internal fun ActionButtonsShimmer(
    count: Int = 2,
) {
    Column(
        modifier =
            Modifier.fillMaxWidth().padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // With the default count of 2, this gives two placeholder buttons 12dp apart. A count of 0
        // leaves only the column's vertical padding.
        repeat(count) {
            PieButton(
                label = "",
                onClick = { },
                variant = ButtonStyle2.Primary,
                modifier =
                    Modifier
                        .fillMaxWidth().placeholder(
                            visible = true,
                            shape = CircleShape,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                size = ComponentSize2.Large,
                sizing = Sizing.Fluid,
            )
        }
    }
}

/**
 * The fixed text only gives each line the height of bodyMedium; the placeholder always hides it.
 */
@Composable
internal fun MultilineShimmer(
    count: Int = 5,
    alpha: Float = 0.7f,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        repeat(count) {
            // nextFloat returns a value in [0, 1), so with alpha 0.7 a draw of 0.2 gives 0.9 of
            // the row. A draw of 0.5 gives 1.2, which min caps at 1.
            Text(
                text = "Je suis un ananas",
                modifier =
                    Modifier
                        // Each line takes a random width of at least [alpha] of the row.
                        .fillMaxWidth(min(1f, alpha + Random.nextFloat())).placeholder(
                            visible = true,
                            shape = CircleShape,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                style = ThemeValues.typography.bodyMedium,
            )
        }
    }
}

/**
 * Centres an error message above a retry button, and only the message follows the shimmer flag.
 */
@Composable
internal fun HelpErrorWithRetry(
    errorMessage: String,
    modifier: Modifier = Modifier,
    onRetryButtonClicked: () -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier.wrapContentSize(Alignment.Center),
    ) {
        // Narrow screens use the full width, wider ones 70% of it.
        val widthFraction =
            remember(maxWidth) {
                when {
                    maxWidth < 600.dp -> 1f
                    else -> 0.7f
                }
            }

        Column(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(widthFraction)
                    .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = errorMessage,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = shimmerEnabledStateFlag.current,
                            shape = CircleShape,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                color = ThemeValues.colors.onSurface,
                textAlign = TextAlign.Center,
                style = ThemeValues.typography.bodyMedium,
            )

            // The label comes from string resources, and a tap calls onRetryButtonClicked
            // directly.
            PieButton(
                label = stringResource(R.string.label_try_again),
                onClick = onRetryButtonClicked,
                variant = ButtonStyle2.Primary,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                size = ComponentSize2.Medium,
                sizing = Sizing.Fluid,
            )
        }
    }
}

/**
 * Used when no value is provided for shimmerEnabledStateFlag, which keeps every shimmer
 * placeholder hidden.
 */
private fun defaultShimmerFlag(): Boolean = false
