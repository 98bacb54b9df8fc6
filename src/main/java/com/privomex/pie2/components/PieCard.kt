/*
 * Renders a clickable card. It first resolves content, overlay and background colors from
 * PieCardTokens for the given style, and provides the content color and ripple settings to
 * everything inside it. It then builds one modifier chain: shadow, border, background and clip
 * come first, followed by click handling, minimum touch size, padding and the card(enabledState,
 * style) modifier. Clicks are turned off only for PieEnabledState.Disabled.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import com.privomex.pie2.utils.ProvideLocalTokens
import com.privomex.pie2.utils.applyShadows
import com.privomex.pie2.utils.getNoOpAction
import theme.PieRippleConfiguration
import app.semantics2.card

/**
 * A Pie Card component that lays out its content in a box.
 *
 * @param modifier Modifier for the card
 * @param interactionSource Interaction source for clicks; one is remembered when null
 * @param onClick Click handler
 * @param padding Content padding
 * @param enabledState Enabled state; clicks are disabled for [PieEnabledState.Disabled]
 * @param style Card style
 * @param content Card content
 */
@Composable
fun PieCard(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = getNoOpAction(),
    padding: PaddingValues = PaddingValues(),
    enabledState: PieEnabledState = PieEnabledState.Default,
    style: ButtonStyle3 = ButtonStyle3.Default,
    content: @Composable BoxScope.() -> Unit
) {
    // Falls back to a remembered source, so press state survives recomposition when the caller
    // passes none.
    val cardInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val cardColors = PieCardTokens.colors(style)
    val contentColor = cardColors.contentColor()
    val activeIndicatorColor = cardColors.activeOverlayColor()
    // The ripple is keyed to PieCardTokens.defaultStyle, not to the style argument; only its color
    // follows the style's active overlay.
    val indicationConfig = PieRippleConfiguration.rippleFor(
        PieCardTokens.defaultStyle,
        activeIndicatorColor.value
    )
    // The values provided here reach ripple() and content(), because both are called inside this
    // lambda.
    ProvideLocalTokens(
        contentColor = contentColor.value,
        rippleConfiguration = indicationConfig
    ) {
        val shape = PieCardTokens.shape
        // Only the background depends on enabledState; the content and overlay colors come from
        // style alone.
        val bgColorState = cardColors.backgroundColor(enabledState)
        val border = PieCardTokens.borderStroke(style)

        val base = modifier.cardModifier(
            bgColorState.value,
            border,
            PieCardTokens.elevation(style),
            shape
        )

        // Clickable comes after the clip in cardModifier, so the ripple is drawn inside the card
        // shape.
        Box(
            contentAlignment = Alignment.Center,
            modifier = base
                .clickable(
                    interactionSource = cardInteractionSource,
                    indication = ripple(),
                    enabled = enabledState != PieEnabledState.Disabled,
                    onClick = onClick
                )
                .minimumInteractiveComponentSize()
                .padding(padding)
                .card(enabledState, style),
            propagateMinConstraints = true
        ) {
            // Because propagateMinConstraints is true, content is measured with at least the box's
            // minimum size.
            content()
        }
    }
}

private fun Modifier.cardModifier(
    backgroundColor: Color,
    border: BorderStroke?,
    elevation: List<Shadow>?,
    shape: Shape
): Modifier = this
    .run {
        // A null elevation skips both shadowPadding and the shadows, and a null border adds no
        // border.
        elevation
            ?.let { padding(PieCardTokens.shadowPadding).applyShadows(it, shape) }
            ?: this
    }
    .run { border?.let { this.border(it, shape) } ?: this }
    .background(backgroundColor, shape)
    .clip(shape)
