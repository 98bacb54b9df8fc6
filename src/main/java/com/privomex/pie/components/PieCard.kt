/*
 * Draws a tappable rounded container. PieCard looks up its colors, shape, border and shadows in
 * PieCardTokens for the given enabled state and style. cardModifier then adds shadows, border,
 * background and clipping to the caller's modifier. The result gets a ripple click handler, a
 * minimum touch size, inner padding and a semantics extension, and the content is centered in a
 * Box. The token text color is given to both the Material and Material3 content-color locals, so
 * child text from either library uses it.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.material3.LocalContentColor as Material3LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import com.privomex.pie.utils.applyShadows
import com.privomex.pie.utils.noOpAction
import app.semantics.card

/**
 * Card — a rectangular container with optional elevation, border, and tap behavior.
 *
 * Behavior:
 * - [enabledState] controls the disabled treatment.
 */
@Composable
fun PieCard(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = noOpAction,
    padding: PaddingValues = PaddingValues(),
    enabledState: PieCardEnabledState = PieCardEnabledState.Default,
    style: ButtonStyle = ButtonStyle.Default,
    content: @Composable BoxScope.() -> Unit
) {
    // The colors depend on both enabledState and style. textColor feeds the content-color locals
    // and rippleColor feeds the click ripple.
    val cardColors = PieCardTokens.colors(enabledState, style)
    val shape = PieCardTokens.shape
    val borderStroke = PieCardTokens.borderStroke(style)
    // A null result means no shadows, and cardModifier then also skips the borderWidth inset.
    val shadows = PieCardTokens.elevation(style)

    // Provide text color based on enabled state
    CompositionLocalProvider(
        LocalContentColor provides cardColors.textColor,
        Material3LocalContentColor provides cardColors.textColor
    ) {
        // The click handler is off only for Disabled; Default stays clickable and shows the ripple
        // even with the no-op onClick. padding comes after clickable, so it insets the content
        // inside the touch area. propagateMinConstraints measures children with at least the Box's
        // minimum size.
        Box(
            modifier = cardModifier(
                modifier = modifier,
                backgroundColor = cardColors.backgroundColor,
                borderStroke = borderStroke,
                shadows = shadows,
                shape = shape
            ).clickable(
                interactionSource = interactionSource,
                indication = ripple(color = cardColors.rippleColor),
                enabled = enabledState != PieCardEnabledState.Disabled,
                role = null,
                onClickLabel = null,
                onClick = onClick
            ).minimumInteractiveComponentSize()
                .padding(padding)
                .card(enabledState, style),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = true,
            content = content
        )
    }
}

/**
 * Applies shadows first, then border and background, and clips last, so the clip covers only the
 * content drawn after it and not the shadows.
 */
private fun cardModifier(
    modifier: Modifier,
    backgroundColor: Color,
    borderStroke: BorderStroke?,
    shadows: List<Shadow>?,
    shape: Shape
): Modifier {
    return modifier
        .then(
            if (shadows != null) {
                // Insets by borderWidth on every side, but only when shadows are present.
                Modifier
                    .padding(PieCardTokens.borderWidth)
                    .applyShadows(shadows, shape)
            } else Modifier
        )
        .then(
            if (borderStroke != null) {
                Modifier.border(borderStroke, shape)
            } else Modifier
        )
        .background(backgroundColor, shape)
        .clip(shape)
}
