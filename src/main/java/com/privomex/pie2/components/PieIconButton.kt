/*
 * Draws an icon button whose colors, border, ripple and sizes all come from PieIconButtonTokens,
 * keyed by the button's size, variant and loading state. The public composable gives the icon
 * color to its children as content color and uses it for the ripple. It wraps a fixed-size Surface
 * in a clickable Box that is at least the minimum interactive size. The private IconBody
 * crossfades between a spinner and the tinted icon depending on whether the state is Loading.
 */
package com.privomex.pie2.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.privomex.pie2.utils.NoOpAction
import com.privomex.pie2.utils.ProvideLocalTokens
import app.semantics2.iconButtonSemantics
import theme.PieRippleConfiguration

@Suppress("FunctionName")
@Composable
fun PieIconButton(
    icon: PieIcon.AccessibleIcon,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = NoOpAction(),
    size: IconButtonSize = IconButtonSize.Medium,
    state: LoadingState = LoadingState.Enabled,
) {

    // A remembered source keeps the same instance across recompositions when the caller passes
    // none.
    val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Clicks are only forwarded while the button is enabled
    val resolvedOnClick = if (state is LoadingState.Enabled) onClick else NoOpAction()
    // Colors depend on both state and variant, so a non-enabled state can change the icon and
    // background colors.
    val colors = PieIconButtonTokens.colors(state = state, variant = variant)
    val rippleStyle = PieIconButtonTokens.rippleAlpha(variant)
    // The ripple color is derived from the icon color, so the ripple follows the state's icon
    // color.
    val rippleConfiguration = PieRippleConfiguration.rippleFor(rippleStyle, colors.iconColor().value)
    ProvideLocalTokens(
        contentColor = colors.iconColor().value,
        rippleConfiguration = rippleConfiguration,
    ) {
        // The outer Box can be larger than the Surface, so the touch area may exceed the visible
        // button while the Surface stays centered.
        Box(
            modifier =
            modifier
                .minimumInteractiveComponentSize()
                .clickable(
                    interactionSource = resolvedInteractionSource,
                    indication = ripple(bounded = false, radius = PieIconButtonTokens.rippleRadius(size)),
                    enabled = state is LoadingState.Enabled,
                    role = Role.Button,
                    onClick = resolvedOnClick
                )
                .iconButtonSemantics(icon, size, state, variant),
            contentAlignment = Alignment.Center
        ) {
            // The Surface size comes from the button size token and is independent of the caller's
            // modifier, which applies to the outer Box.
            Surface(
                modifier = Modifier.size(PieIconButtonTokens.size(size)),
                shape = PieIconButtonTokens.shape,
                color = colors.backgroundColor().value,
                border = PieIconButtonTokens.outlineBorderStroke(state = state, variant = variant)
            ) {
                IconBody(colors = colors, icon = icon, size = size, loadingState = state, style = variant)
            }
        }
    }
}

@Composable
private fun IconBody(
    colors: PieIconButtonTokens.Colors,
    icon: PieIcon,
    size: IconButtonSize,
    loadingState: LoadingState,
    style: ButtonVariant,
) {
    // The target is a Boolean, so moving between two non-Loading states does not animate, and only
    // entering or leaving Loading crossfades.
    Crossfade(
        targetState = loadingState is LoadingState.Loading,
        label = "IconButton"
    ) { isLoading ->
        Box( // body content
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (isLoading) { // body content when loading
                PieSpinner(
                    modifier = Modifier.testTag("Pie::IconButton::Loading"),
                    size = PieIconButtonTokens.spinnerSize(size),
                    variant = PieIconButtonTokens.spinnerVariant(style)
                )
            } else { // body content when not loading
                Icon(
                    icon =
                    PieIcon.BasicIcon(icon.painter, null).tint(colors.iconColor().value),
                    modifier =
                    Modifier
                        .size(PieIconButtonTokens.iconSize(size))
                        .testTag("Pie::IconButton::Icon")
                )
            }
        }
    }
}
