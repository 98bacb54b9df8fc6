/*
 * Draws a clickable icon button that shows its icon, or a spinner while loading. PieIconButton
 * looks up colors, border and ripple from PieIconButtonTokens using the state and variant. It
 * provides a ripple configuration and content color to everything inside, then wraps a fixed-size
 * Surface hosting IconBody in a clickable Box. IconBody only checks whether the state is Loading
 * and crossfades between spinner and icon, both sized from the same IconSize.
 */
package com.privomex.pie.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Surface
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import com.privomex.pie.components.IconButtonState.Enabled
import com.privomex.pie.components.IconButtonState.Loading
import com.privomex.pie.components.IconDescriptor.Accessible
import com.privomex.pie.utils.noOpAction
import app.semantics.iconButtonSemantics
import modifiers.iconSemantics
import app.theme.PieRippleTheme

@Composable
private fun IconBody(
    colors: PieIconButtonTokens.Colors,
    icon: IconDescriptor,
    size: IconSize,
    state: IconButtonState,
    variant: ButtonVariant,
) {
    // The target is a Boolean, not the state itself, so moving between two Loading values with
    // different descriptions keeps the spinner without starting a new crossfade.
    Crossfade(
        targetState = state is Loading,
        label = "IconButton",
    ) { isLoading ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            if (isLoading) {
                PieSpinner(
                    size = PieIconButtonTokens.spinnerSize(size),
                    variant = PieIconButtonTokens.spinnerVariant(variant),
                    modifier = Modifier.testTag("Pie::IconButton::Loading"),
                )
            } else {
                // The content description is null, so the icon adds no label of its own; the icon
                // descriptor is instead passed to iconButtonSemantics on the outer Box.
                Icon(
                    imageVector = ImageVector.vectorResource(id = icon.id),
                    contentDescription = null,
                    modifier =
                        Modifier.size(PieIconButtonTokens.iconSize(size))
                            .iconSemantics(drawableId = icon.id)
                            .testTag("Pie::IconButton::Icon"),
                    tint = colors.iconColor().value,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PieIconButton(
    icon: Accessible,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    size: IconSize = IconSize.Medium,
    state: IconButtonState = Enabled,
    onClick: () -> Unit = {},
) {
    // Clicks only reach onClick while the button is enabled
    val clickAction = if (state is Enabled) onClick else noOpAction
    // Colors are looked up from both state and variant and feed the icon tint, background and
    // ripple below.
    val colors = PieIconButtonTokens.colors(state, variant)
    // Holds the overlayAlpha value for the variant, which is passed with the icon color to
    // PieRippleTheme.rippleFor below.
    val rippleColor = PieIconButtonTokens.overlayAlpha(variant)

    CompositionLocalProvider(
        LocalRippleConfiguration.provides(PieRippleTheme.rippleFor(rippleColor, colors.iconColor().value)),
        LocalContentColor.provides(colors.iconColor().value),
    ) {
        // Remembered so the same interaction source survives recomposition and an ongoing press is
        // not lost.
        val interactionSource = remember { MutableInteractionSource() }

        // minimumInteractiveComponentSize comes before clickable so the touch target can be larger
        // than the Surface. The unbounded ripple radius follows the icon size, and enabled repeats
        // the same Enabled check used for clickAction.
        Box(
            modifier =
                modifier
                    .minimumInteractiveComponentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false, radius = PieIconButtonTokens.rippleRadius(size)),
                        enabled = state is Enabled,
                        role = Role.Button,
                        onClick = clickAction,
                    )
                    .iconButtonSemantics(icon, size, state, variant),
            contentAlignment = Alignment.Center,
        ) {
            // The Surface sets the visible size, shape, background and state-dependent outline,
            // separate from the possibly larger touch area around it.
            Surface(
                modifier = Modifier.size(PieIconButtonTokens.size(size)),
                shape = PieIconButtonTokens.shape,
                color = colors.backgroundColor().value,
                border = PieIconButtonTokens.outlineBorderStroke(state, variant),
            ) {
                IconBody(
                    colors = colors,
                    icon = icon,
                    size = size,
                    state = state,
                    variant = variant,
                )
            }
        }
    }
}
