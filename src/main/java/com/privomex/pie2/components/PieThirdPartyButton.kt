/*
 * Draws an outlined button branded for a social provider, with a provider icon and a one-line
 * label that a crossfade swaps for a spinner while loading. Colors, ripple and icon all come from
 * PieThirdPartyButtonTokens, keyed by provider, state and inverted, so the same inputs always give
 * the same styling. Clicks reach onClick only in the Enabled state. Height is fixed by the tokens,
 * and width follows WidthMode.
 */
package com.privomex.pie2.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.semantics2.thirdPartyButton
import com.privomex.pie2.utils.PieRippleProvider
import com.privomex.pie2.utils.getNoOpAction
import com.privomex.pie2.utils.hideFromAccessibility
import com.privomex.pie2.utils.invisibleIf
import com.privomex.pie2.utils.strokeWidth
import theme.MotionTokens
import theme.PieRippleConfiguration

@Composable
fun PieThirdPartyButton(
    label: String,
    onClick: () -> Unit,
    provider: SocialProvider,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    inverted: Boolean = false,
    state: ButtonState = ButtonState.Enabled,
    width: WidthMode? = WidthMode.FullWidth,
) {
    // A caller-supplied source lets the caller watch presses; otherwise one is remembered so
    // interaction state survives recomposition.
    val buttonInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Clicks are only forwarded while the button is enabled
    val clickAction = if (state is ButtonState.Enabled) onClick else getNoOpAction()
    val colors = PieThirdPartyButtonTokens.colors(provider, state, inverted)
    // The ripple takes the content color, so it matches the label and icon in each state.
    val rippleColor = colors.contentColor().value
    val rippleStyle = PieThirdPartyButtonTokens.rippleStyle(provider, inverted)
    val rippleConfiguration = PieRippleConfiguration.rippleFor(rippleStyle, rippleColor)
    PieRippleProvider(rippleConfiguration = rippleConfiguration) {
        val defaults = PieThirdPartyButtonTokens
        // Min and max height are equal, so the height is fixed at defaults.buttonHeight whatever the
        // caller's modifier asks.
        val sizedModifier = modifier.sizeIn(
            maxWidth = defaults.maxWidth,
            minHeight = defaults.buttonHeight,
            maxHeight = defaults.buttonHeight,
        )
        // FullWidth fills the space up to maxWidth, while any other mode, and null too, sizes the
        // button to its widest content. The semantics receive WrapContent when width is null.
        val buttonModifier = (
            if (width == WidthMode.FullWidth) sizedModifier.fillMaxWidth()
            else sizedModifier.width(IntrinsicSize.Max)
        ).thirdPartyButton(label, provider, state, width ?: WidthMode.WrapContent)
        // No border color from the tokens means no border at all.
        val border = colors.borderColor().value?.let { BorderStroke(strokeWidth, it) }
        val buttonColors = colors.toMaterial3Colors()
        val contentPadding = defaults.paddingValues
        // Loading and every other non-Enabled state also pass enabled as false, so Material blocks
        // presses on top of the no-op click.
        OutlinedButton(
            onClick = clickAction,
            modifier = buttonModifier,
            enabled = state is ButtonState.Enabled,
            shape = defaults.shape,
            colors = buttonColors,
            border = border,
            contentPadding = contentPadding,
            interactionSource = buttonInteractionSource,
        ) {
            // Keyed on loading only, so switching between Enabled and Disabled changes colors
            // without a fade.
            Crossfade(
                targetState = state is ButtonState.Loading,
                animationSpec = MotionTokens.fadeSpec,
                label = "ThirdPartyButton",
            ) { isLoading ->
                Box {
                    // The label row keeps its size while hidden so the button does not resize during loading
                    Row(
                        modifier = Modifier.invisibleIf(isLoading),
                        horizontalArrangement = Arrangement.spacedBy(defaults.contentSpacing, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon is tinted only when the tokens give an icon color; otherwise it
                        // keeps its own colors.
                        val icon = resourceIcon(defaults.iconRes(provider))
                        val iconColor = colors.iconColor().value
                        Icon(
                            if (iconColor != null) icon.tint(iconColor) else icon,
                            Modifier.size(defaults.iconSize).testTag("Pie::Button::Icon"),
                        )
                        // weight(1f) gives the label whatever width the icon and spacing leave,
                        // and a longer label ends in an ellipsis on one line.
                        Text(
                            text = label,
                            modifier = Modifier.weight(1f).testTag("Pie::Button::Label"),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = defaults.textStyle,
                        )
                    }
                    if (isLoading) {
                        // Drawn over the centre of the hidden row and kept out of the
                        // accessibility tree.
                        PieSpinner(
                            defaults.size,
                            defaults.labelStyle(provider, inverted),
                            hideFromAccessibility(Modifier.testTag("Pie::Button::Loading").align(Alignment.Center)),
                        )
                    }
                }
            }
        }
    }
}
