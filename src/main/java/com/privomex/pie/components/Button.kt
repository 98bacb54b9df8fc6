/*
 * Renders a themed button. The variant picks a filled, outlined or text Material button as the
 * host, and the button holds an optional leading or trailing icon, a label, and a spinner that
 * replaces them while loading. PieButton keeps the label's measured pixel size as state.
 * ButtonLabel writes each text layout result into it, and on recomposition that size caps the
 * button height and feeds the width-limit calculation in ButtonBody. The label's width limit stays
 * unspecified until the measured label is wider than the space left after padding and icon by more
 * than lineWidth; from then on it is kept. Clicks reach onClick only in the Enabled state.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.MinSizeAlternateAnimatedContent
import com.privomex.pie.utils.clampDpScaled
import com.privomex.pie.utils.noOpAction
import com.privomex.pie.utils.isUnbounded
import com.privomex.pie.utils.lineWidth
import com.privomex.pie.utils.semanticClickable
import app.semantics.button
import app.semantics.tokenSemantics
import app.theme.PieRippleTheme

/**
 * A styled button component with support for icons, variants, sizes, and various states.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PieButton(
    label: String,
    variant: ButtonVariant2,
    modifier: Modifier = Modifier,
    icon: PieIconSpec? = null,
    size: ButtonSize2 = ButtonSize2.Medium,
    controlState: ControlState = ControlState.Enabled,
    overflowMode: OverflowMode = OverflowMode.Wrap,
    widthMode: WidthMode = WidthMode.Fixed,
    onClick: () -> Unit = {}
) {
    // Every state other than Enabled, Loading included, gets noOpAction, so taps do nothing even
    // before the host button's own enabled flag is applied.
    val buttonActionHandler: () -> Unit = when(controlState) {
        is ControlState.Enabled -> onClick
        else -> noOpAction
    }

    val minHeight: Dp = ButtonTokens.minHeight(size)

    // Destructuring the MutableState gives its current value and its setter. The setter goes down
    // as onLabelSizeChanged, so each text layout writes here and recomposes this function with the
    // new size. It starts at IntSize.Zero before the first layout.
    val (labelSize, newLabelSize) = remember { mutableStateOf(IntSize.Zero) }
    val rippleConfig = ButtonTokens.rippleStyle(variant)
    // The ripple is tinted with the content colour for the real enabled flag, unlike the icon tint
    // in ButtonBody.
    val contentColor = ButtonTokens.colors(controlState, size, variant)
        .contentColor(controlState is ControlState.Enabled).value

    CompositionLocalProvider(
        LocalRippleConfiguration provides PieRippleTheme.rippleFor(rippleConfig, contentColor)
    ) {
        // BoxWithConstraints exposes the incoming maxWidth, which is handed to ButtonBody as its
        // minWidth argument for the text-width calculation.
        BoxWithConstraints(
            modifier = modifier,
            content = {
                // The button height is capped at the measured label height plus vertical padding.
                val sizedModifier: Modifier = Modifier.sizeIn(
                    minWidth = ButtonTokens.minWidth(size),
                    minHeight = minHeight,
                    maxHeight = getVerticalTextSize(labelSize, size)
                )
                val coreModifier: Modifier = if (widthMode == WidthMode.Fluid) {
                    // Fluid stretches the button to the full available width. Fixed keeps only the
                    // sizeIn bounds, so it wraps its content.
                    sizedModifier.fillMaxWidth()
                } else {
                    sizedModifier
                }

                ButtonSkeleton(
                    controlState = controlState,
                    onClick = buttonActionHandler,
                    size = size,
                    variant = variant,
                    modifier = coreModifier
                        .button(label, size, controlState, variant, widthMode)
                        .testTag("Pie::Button::ButtonSkeleton"),
                    content = {
                        ButtonBody(
                            icon = icon,
                            label = label,
                            size = size,
                            controlState = controlState,
                            overflowMode = overflowMode,
                            variant = variant,
                            containerSize = labelSize,
                            onLabelSizeChanged = newLabelSize,
                            minWidth = maxWidth
                        )
                    }
                )
            }
        )
    }
}

@Composable
private fun ButtonBody(
    icon: PieIconSpec?,
    label: String,
    size: ButtonSize2,
    controlState: ControlState,
    overflowMode: OverflowMode,
    variant: ButtonVariant2,
    containerSize: IntSize,
    onLabelSizeChanged: (IntSize) -> Unit,
    minWidth: Dp
) {
    // Always asks for the enabled content colour, so icons keep the enabled tint in every control
    // state.
    val contentColor = ButtonTokens.colors(controlState, size, variant).contentColor(true).value

    // Dp.Unspecified has a NaN value, which marks the width as not yet known.
    var maxTextWidth by remember { mutableStateOf(Dp.Unspecified) }
    // While the calculation returns Unspecified, it runs again on each recomposition with the
    // latest label size. Once it returns a real width, the remembered value is kept and later
    // changes in available width or label size are ignored.
    if (maxTextWidth.value.isNaN()) {
        maxTextWidth = calculateMaxTextWidthConstraints(minWidth, size, icon, containerSize)
    }

    val content = @Composable {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the icon whose position matches is drawn on each side, so a single icon spec
            // never appears twice.
            if (icon != null && icon.position == IconPosition.Leading) {
                ButtonIcon(
                    descriptorContent = icon.icon.tint(contentColor),
                    position = icon.position,
                    size = size,
                    testTag = "Pie::Button::LeadingIcon"
                )
            }
            // The label's layout size flows back to PieButton's state through onTextLayout.
            ButtonLabel(
                text = label,
                width = maxTextWidth,
                size = size,
                overflowMode = overflowMode,
                onTextLayout = onLabelSizeChanged
            )
            if (icon != null && icon.position == IconPosition.Trailing) {
                ButtonIcon(
                    descriptorContent = icon.icon.tint(contentColor),
                    position = icon.position,
                    size = size,
                    testTag = "Pie::Button::TrailingIcon"
                )
            }
        }
    }

    // The spinner box fills the space it is given, centred.
    val loadingContent = @Composable {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PieSpinner(
                ButtonTokens.spinnerSize(size),
                ButtonTokens.spinnerVariant(variant),
                Modifier.testTag("Pie::Button::Loading").semanticClickable()
            )
        }
    }

    // Passes both contents and a predicate that is true only in the Loading state.
    MinSizeAlternateAnimatedContent(
        content,
        loadingContent,
        { controlState is ControlState.Loading }
    )
}

/**
 * Padding is applied before size, so the icon takes iconSize plus its start and end padding.
 * calculateWidth reserves exactly this amount.
 */
@Composable
private fun ButtonIcon(
    descriptorContent: IconDescriptor,
    position: IconPosition,
    size: ButtonSize2,
    testTag: String
) {
    Icon(
        descriptorContent,
        modifier = Modifier
            .padding(ButtonTokens.iconPaddingValues(position))
            .size(ButtonTokens.iconSize(size))
            .testTag(testTag)
    )
}

@Composable
private fun ButtonLabel(
    text: String,
    width: Dp,
    size: ButtonSize2,
    overflowMode: OverflowMode,
    onTextLayout: (IntSize) -> Unit
) {
    val style = ButtonTokens.labelTextStyle(size)
    // Width Dp.Unspecified leaves the max constraint untouched, so the label is unconstrained
    // until a width limit is found.
    val modifier = Modifier
        .testTag("Pie::Button::Label")
        .widthIn(max = width)
        .tokenSemantics(typography = style)

    // Ellipsis keeps the label on one line with a trailing ellipsis. Wrap allows any number of
    // lines and clips whatever still does not fit.
    val maxLines: Int = when (overflowMode) {
        OverflowMode.Ellipsis -> 1
        OverflowMode.Wrap -> Int.MAX_VALUE
    }
    val overflow: TextOverflow = when (overflowMode) {
        OverflowMode.Wrap -> TextOverflow.Clip
        OverflowMode.Ellipsis -> TextOverflow.Ellipsis
    }
    // result.size is in pixels. The callers convert it with the current density.
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = { result: TextLayoutResult ->
            onTextLayout(result.size)
        },
        style = style
    )
}

/**
 * Maps the variant to a Material host and shares colours, padding and shape from ButtonTokens. The
 * host is enabled only in the Enabled state, and elevation is null for all three hosts.
 */
@Composable
private fun ButtonSkeleton(
    controlState: ControlState,
    onClick: () -> Unit,
    size: ButtonSize2,
    variant: ButtonVariant2,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val coreModifier: Modifier = modifier
    val colors = ButtonTokens.colors(controlState, size, variant)
    val contentPadding = ButtonTokens.paddingValues(size)
    val shape = ButtonTokens.shape
    // Movable so the content keeps its state whichever button type hosts it.
    val movableContent = remember { movableContentOf(content) }

    when (variant) {
        // Primary, Secondary, Destructive and Inverse use the filled Button.
        ButtonVariant2.Primary,
        ButtonVariant2.Secondary,
        ButtonVariant2.Destructive,
        ButtonVariant2.Inverse -> Button(
            onClick = onClick,
            modifier = coreModifier,
            enabled = controlState is ControlState.Enabled,
            elevation = null,
            shape = shape,
            colors = colors,
            contentPadding = contentPadding,
            content = { movableContent() }
        )

        // Outline variants add a border stroke that depends on the control state.
        ButtonVariant2.Outline,
        ButtonVariant2.InverseOutline -> OutlinedButton(
            onClick = onClick,
            modifier = coreModifier,
            enabled = controlState is ControlState.Enabled,
            elevation = null,
            shape = shape,
            border = ButtonTokens.outlineBorderStroke(controlState),
            colors = colors,
            contentPadding = contentPadding,
            content = { movableContent() }
        )

        // Ghost variants use TextButton, which has no fill or border of its own.
        ButtonVariant2.Ghost,
        ButtonVariant2.GhostDark,
        ButtonVariant2.GhostSecondary,
        ButtonVariant2.DestructiveGhost,
        ButtonVariant2.InverseGhost,
        ButtonVariant2.InverseGhostLight -> TextButton(
            onClick = onClick,
            modifier = coreModifier,
            enabled = controlState is ControlState.Enabled,
            elevation = null,
            shape = shape,
            colors = colors,
            contentPadding = contentPadding,
            content = { movableContent() }
        )
    }
}

/**
 * Calculates the maximum allowed width for button text based on the available width.
 *
 * @param minWidth Width available to the button.
 * @param size Size of the button.
 * @param icon Optional icon information.
 * @param containerSize Measured size of the label.
 * @return The width available for the text in [Dp], or `Dp.Unspecified` if the label width is
 * unbounded or does not exceed the available width by more than the line width.
 */
@Composable
private fun calculateMaxTextWidthConstraints(
    minWidth: Dp,
    size: ButtonSize2,
    icon: PieIconSpec?,
    containerSize: IntSize
): Dp {
    val density = LocalDensity.current
    // Converts the label's measured pixel width to Dp with the current density.
    val maxAllowedWidth = clampDpScaled(containerSize.width.toFloat(), density)
    val unbounded = maxAllowedWidth.isUnbounded()
    // Example: a 200dp available width with 16dp start and end padding leaves 168dp. A 20dp icon
    // with 8dp of total padding takes 28dp, so 140dp is available for text.
    val availableWidth = getHorizontalContentSize(minWidth, size) - calculateWidth(icon, size)

    // Continuing the example, a 160dp label exceeds 140dp by 20dp. If that is more than lineWidth
    // the result is 140dp; otherwise it is Unspecified and the label stays unconstrained.
    val self = if (unbounded || maxAllowedWidth - availableWidth <= lineWidth) Dp.Unspecified
    else {
        availableWidth
    }

    return self
}

/**
 * Calculates the total width occupied by an icon, including horizontal padding.
 *
 * @param icon Optional [PieIconSpec] containing the icon and its position configuration.
 * @param size Size of the button.
 * @return The horizontal space occupied by the icon and its padding in [Dp].
 */
@Composable
private fun calculateWidth(icon: PieIconSpec?, size: ButtonSize2): Dp {
    // A null icon takes no width and yields 0.dp through the elvis branch.
    return icon?.let {
        val padding: PaddingValues = ButtonTokens.iconPaddingValues(icon.position)
        val direction: LayoutDirection = LocalLayoutDirection.current

        // This return exits calculateWidth directly from inside the inline let. The elvis operator
        // therefore only applies when icon is null.
        return ButtonTokens.iconSize(size) +
                padding.calculateStartPadding(direction) +
                padding.calculateEndPadding(direction)
    } ?: 0.dp
}

/**
 * Calculates the horizontal space available for content inside the button after padding is applied.
 *
 * @param minWidth Width of the button.
 * @param size Size of the button.
 * @return The effective horizontal size available for content in [Dp].
 */
@Composable
private fun getHorizontalContentSize(minWidth: Dp, size: ButtonSize2): Dp {
    // Start and end padding are resolved for the current layout direction, so the result is the
    // same in left-to-right and right-to-left layouts when padding is asymmetric.
    val padding: PaddingValues = ButtonTokens.paddingValues(size)
    val direction = LocalLayoutDirection.current
    return minWidth -
            padding.calculateStartPadding(direction) -
            padding.calculateEndPadding(direction)
}

/**
 * Calculates the vertical size of the label, including the button's vertical padding.
 *
 * @param containerSize Measured size of the label.
 * @param size Size of the button.
 * @return The label height plus vertical padding in [Dp].
 */
@Composable
private fun getVerticalTextSize(containerSize: IntSize, size: ButtonSize2): Dp {
    // Used as the button's maxHeight. Before the first text layout the label height is 0, so only
    // the vertical padding counts.
    val density = LocalDensity.current
    val padding: PaddingValues = ButtonTokens.paddingValues(size)

    // Example: a 40px label at density 2 gives 20dp, and 10dp top plus 10dp bottom padding gives
    // 40dp.
    return clampDpScaled(containerSize.height.toFloat(), density) +
            padding.calculateTopPadding() +
            padding.calculateBottomPadding()
}
