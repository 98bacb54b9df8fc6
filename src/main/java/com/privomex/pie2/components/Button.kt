package com.privomex.pie2.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.contentColorLocal
import com.privomex.pie2.utils.hideFromAccessibilityIf
import com.privomex.pie2.utils.invisibleIf
import com.privomex.pie2.utils.getNoOpAction
import com.privomex.pie2.utils.ProvideLocalTokens
import app.semantics2.button
import app.semantics2.scaledTextLayout
import theme.MotionTokens
import theme.PieRippleConfiguration

// ═══════════════════════════════════════════════════════════
// §  Barebones — pie Button
// ═══════════════════════════════════════════════════════════

@Composable
fun PieButton(
    onClick: () -> Unit,
    variant: ButtonStyle2,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    size: ComponentSize2 = ComponentSize2.Medium,
    state: ButtonState = ButtonState.Enabled,
    sizing: Sizing = Sizing.Fixed,
    content: @Composable RowScope.() -> Unit,
) {
    // A caller-supplied source lets the caller observe presses; otherwise a remembered instance is
    // created so the same source survives recomposition. Either way it is handed to
    // ButtonSkeleton, so the Material button reports its interactions there.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val rippleStyle = PieButtonTokens.rippleStyle(variant)
    val colors = PieButtonTokens.colors(state, size, variant)
    // The ripple is tinted with the resolved content colour for this state, size and variant, so a
    // change to any of these recomputes the ripple.
    val rippleConfiguration = PieRippleConfiguration.rippleFor(rippleStyle, colors.contentColor().value)

    // Everything below, including the Material button composed by ButtonSkeleton, is built with
    // this ripple configuration in scope.
    ProvideLocalTokens(rippleConfiguration = rippleConfiguration) {
        // sizeIn sets only minimum bounds, so larger content can still grow the button. Fluid also
        // stretches it to the full available width, while Fixed keeps the caller's modifier as it
        // is.
        val sizeModifiers = modifier
            .sizeIn(minWidth = PieButtonTokens.minWidth(size).dp, minHeight = PieButtonTokens.minHeight(size).dp)
            .let { if (sizing == Sizing.Fluid) it.fillMaxWidth() else it }

        ButtonSkeleton(
            interactionSource = source,
            onClick = onClick,
            size = size,
            state = state,
            variant = variant,
            modifier = sizeModifiers.testTag("Pie::Button::ButtonSkeleton"),
        ) {
            // The target is a Boolean, so the transition runs only when the button enters or
            // leaves Loading. A change between two non-loading states swaps content without this
            // animation.
            AnimatedContent(
                targetState = state is ButtonState.Loading,
                transitionSpec = { MotionTokens.contentTransform },
                label = "PieButton",
            ) { loading ->
                Box {
                    // The content keeps its place while loading so the button does not change size.
                    Row(
                        modifier = Modifier.invisibleIf(loading),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The colours and text style are provided around the caller's content, so
                        // composables inside content() can read them without taking them as
                        // parameters.
                        ProvideLocalTokens(
                            contentColor = colors.contentColor().value,
                            iconColor = colors.iconColor().value,
                            textStyle = PieButtonTokens.labelTextStyle(size),
                        ) {
                            content()
                        }
                    }
                    // The spinner is centred over the invisible row, so it takes the row's
                    // footprint. It is hidden from accessibility services.
                    if (loading) {
                        PieSpinner(
                            PieButtonTokens.spinnerSize(size),
                            PieButtonTokens.spinnerVariant(variant),
                            Modifier
                                .testTag("Pie::Button::Loading")
                                .align(Alignment.Center)
                                .hideFromAccessibilityIf(true),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Convenience overload: label + optional icon.
 * Delegates to the composable-content overload.
 */
@Composable
fun PieButton(
    label: String,
    onClick: () -> Unit,
    variant: ButtonStyle2,
    modifier: Modifier = Modifier,
    icon: IconSlot? = null,
    interactionSource: MutableInteractionSource? = null,
    size: ComponentSize2 = ComponentSize2.Medium,
    state: ButtonState = ButtonState.Enabled,
    overflow: LabelOverflow = LabelOverflow.Wrap,
    sizing: Sizing = Sizing.Fixed,
) {
    // Unless the state is Enabled, the click is swapped for a no-op. ButtonSkeleton also disables
    // the Material button for those states, so onClick cannot run while loading or disabled.
    PieButton(
        onClick = if (state is ButtonState.Enabled) onClick else getNoOpAction(),
        variant = variant,
        modifier = modifier.button(label, size, state, variant, sizing),
        interactionSource = interactionSource,
        size = size,
        state = state,
        sizing = sizing,
    ) {
        // The tint is read inside the content lambda, so it picks up the content colour provided
        // around the content by the first overload rather than the colour outside the button.
        if (icon != null && icon.position == IconPosition.Leading) {
            ButtonIcon(
                icon.icon.tint(contentColorLocal.current),
                icon.position,
                size,
                "Pie::Button::LeadingIcon",
            )
        }
        // A weight with fill = false lets the label take at most the space the icons leave,
        // without forcing it to fill that space. A long label therefore wraps or ellipsizes
        // instead of pushing an icon out of the button.
        ButtonLabel(label, size, overflow, Modifier.weight(1f, fill = false))
        // Only Leading and Trailing positions place an icon. Any other position value draws no
        // icon at all.
        if (icon != null && icon.position == IconPosition.Trailing) {
            ButtonIcon(
                icon.icon.tint(contentColorLocal.current),
                icon.position,
                size,
                "Pie::Button::TrailingIcon",
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════
// §  Private — Button implementation helpers
// ═══════════════════════════════════════════════════════════

/**
 * Picks the Material button type for the variant and applies the size and state tokens.
 */
@Composable
private fun ButtonSkeleton(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    size: ComponentSize2,
    state: ButtonState,
    variant: ButtonStyle2,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Colours are resolved again from the same state, size and variant as in PieButton. The
    // enabled flag passed below decides which of the Material colours are shown.
    val buttonColors = PieButtonTokens.colors(state, size, variant).toMaterial3Colors()
    val contentPadding = PieButtonTokens.paddingValues(size)
    val shape = PieButtonTokens.shape
    // Movable so the content keeps its state whichever button type hosts it.
    val movableContent = remember { movableContentOf(content) }

    // Every ButtonStyle2 value must appear here, because this when is used as a statement over
    // the enum and needs a branch for each one.
    when (variant) {
        // The filled variants use a Material Button. A null elevation removes the shadow, so all
        // three Material types keep a flat look.
        ButtonStyle2.Primary,
        ButtonStyle2.PrimaryAlternative,
        ButtonStyle2.Secondary,
        ButtonStyle2.Destructive,
        ButtonStyle2.Inverse -> Button(
            onClick = onClick,
            modifier = modifier,
            enabled = state is ButtonState.Enabled,
            shape = shape,
            colors = buttonColors,
            elevation = null,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
        ) {
            movableContent()
        }

        // Outline variants differ from the filled branch only by a border. That border depends on
        // the state alone, not on the size or the variant.
        ButtonStyle2.Outline,
        ButtonStyle2.InverseOutline -> {
            val border = PieButtonTokens.outlineBorderStroke(state)
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                enabled = state is ButtonState.Enabled,
                shape = shape,
                colors = buttonColors,
                elevation = null,
                border = border,
                contentPadding = contentPadding,
                interactionSource = interactionSource,
            ) {
                movableContent()
            }
        }

        // Ghost variants use a TextButton, which draws no container border. The fill still comes
        // from buttonColors.
        ButtonStyle2.Ghost,
        ButtonStyle2.GhostDark,
        ButtonStyle2.GhostSecondary,
        ButtonStyle2.DestructiveGhost,
        ButtonStyle2.InverseGhost,
        ButtonStyle2.InverseGhostLight -> TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = state is ButtonState.Enabled,
            shape = shape,
            colors = buttonColors,
            elevation = null,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
        ) {
            movableContent()
        }
    }
}

/**
 * The same token text style feeds both scaledTextLayout and the Text style. This keeps layout
 * scaling and rendering in step for a given size.
 */
@Composable
private fun ButtonLabel(
    label: String,
    size: ComponentSize2,
    overflow: LabelOverflow,
    modifier: Modifier = Modifier,
) {
    val textStyle = PieButtonTokens.labelTextStyle(size)
    Text(
        text = label,
        modifier = modifier
            .testTag("Pie::Button::Label")
            .scaledTextLayout(textStyle = textStyle),
        textAlign = TextAlign.Center,
        overflow = when (overflow) {
            // With Wrap the label can use as many lines as it needs, so clipping only occurs if
            // the height is constrained.
            LabelOverflow.Wrap -> TextOverflow.Clip
            LabelOverflow.Ellipsis -> TextOverflow.Ellipsis
        },
        maxLines = when (overflow) {
            LabelOverflow.Wrap -> Int.MAX_VALUE
            // With Ellipsis the label is held to one line and truncated with an ellipsis.
            LabelOverflow.Ellipsis -> 1
        },
        style = textStyle,
    )
}

/**
 * Padding is applied before size, so the padding sits outside the icon box. For example, an icon
 * size of 20 with 4 dp of padding on one side takes 24 dp along that side.
 */
@Composable
private fun ButtonIcon(
    icon: PieIcon,
    position: IconPosition,
    size: ComponentSize2,
    testTag: String,
) {
    // The icon arrives already tinted by the caller. No colour is applied here.
    Icon(
        icon,
        Modifier
            .padding(PieButtonTokens.iconPaddingValues(position))
            .size(PieButtonTokens.iconSize(size).dp)
            .testTag(testTag),
    )
}
