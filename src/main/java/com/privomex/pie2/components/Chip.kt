/*
 * Draws a selectable chip whose label is capped to the width its parent allows, with an optional
 * leading selection icon, a trailing close icon and a loading spinner. PieChip keeps its own
 * selected flag, draws the shaped background and ripple, and passes the BoxWithConstraints
 * maxWidth to ChipBody. ChipBody measures the label through onTextLayout, and the size helpers
 * take padding and icons off that width. The leading and trailing size helpers must match the
 * modifiers used in LeadingContent and TrailingContent, or the label limit will not fit the drawn
 * row.
 */
package com.privomex.pie2.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import com.privomex.pie2.utils.ProvideLocalTokens
import com.privomex.pie2.utils.clampToMaxDp
import com.privomex.pie2.utils.hideFromAccessibility
import com.privomex.pie2.utils.invisibleIf
import com.privomex.pie2.utils.isMaxValue
import com.privomex.pie2.utils.strokeWidth
import app.semantics2.chip
import theme.MotionTokens
import theme.PieRippleConfiguration

/**
 * Clicks toggle selection only while actionState is Enabled, and onClick gets the new state;
 * colors, border and ripple follow the internal flag rather than the selected argument.
 */
@Composable
fun PieChip(
    label: String,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    selection: SelectionIndicator = SelectionIndicator.None,
    selected: Boolean = false,
    actionState: ActionState = ActionState.Enabled,
    actionIcon: ActionIcon = ActionIcon.None,
    buttonStyle: ButtonStyle = ButtonStyle.Default,
) {
    // A caller-supplied source is used as it is; otherwise one is remembered so it persists across
    // recompositions.
    val chipInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Keyed on selected, so a new value from the caller replaces the local state. In the click
    // lambda isSelected is the value read in this composition, so setSelected and onClick both get
    // the same toggled value.
    val (isSelected, setSelected) = rememberSaveable(selected) { mutableStateOf(selected) }
    val colors = PieChipTokens.colors(buttonStyle)
    ProvideLocalTokens(
        rippleConfiguration = PieRippleConfiguration.rippleFor(
            PieChipTokens.overlayMode(isSelected),
            colors.animatedOverlayColor(isSelected).value,
        ),
    ) {
        // Background, border and clip come before selectable, so the ripple that selectable draws
        // is clipped to the chip shape.
        BoxWithConstraints(
            modifier = modifier
                .sizeIn(
                    minHeight = PieChipTokens.minSize.height,
                    minWidth = PieChipTokens.minSize.width,
                )
                .wrapContentSize()
                .applyChipBackground(
                    backgroundColor = colors.animatedBackgroundColor(isSelected, actionState).value,
                    border = PieChipTokens.borderStroke(isSelected, actionState, buttonStyle),
                    shape = PieChipTokens.shape,
                )
                .selectable(
                    selected = isSelected,
                    interactionSource = chipInteractionSource,
                    enabled = actionState is ActionState.Enabled,
                    indication = ripple(),
                    role = Role.Checkbox,
                    onClick = {
                        setSelected(!isSelected)
                        onClick(!isSelected)
                    },
                )
                .chip(label, actionState, buttonStyle),
            contentAlignment = Alignment.Center,
        ) {
            ChipBody(
                colors = colors,
                selection = selection,
                selected = isSelected,
                actionState = actionState,
                label = label,
                actionIcon = actionIcon,
                maxWidth = maxWidth,
            )
        }
    }
}

@Composable
private fun ChipBody(
    colors: PieChipTokens.ChipColors,
    selection: SelectionIndicator,
    selected: Boolean,
    actionState: ActionState,
    label: String,
    actionIcon: ActionIcon,
    maxWidth: Dp,
) {
    val contentPadding = PieChipTokens.contentPaddingValues(selected, actionIcon)
    // Holds the last measured label size and resets to zero when the icon or selection changes, so
    // a stale measurement is not paired with different padding.
    val (textSize, setTextSize) = remember(actionIcon, selected) { mutableStateOf(IntSize.Zero) }
    val maxTextWidth = remember(label, selected) { mutableStateOf(Dp.Unspecified) }
    // The text width limit is only calculated once per label and selection state
    if (maxTextWidth.value.isUnspecified) {
        // The first pass sees a zero width and usually yields Dp.Unspecified. When onTextLayout
        // stores the real size, the state change triggers a recomposition and the calculation runs
        // again. Once a width is returned it stays, but Unspecified leaves the check open on later
        // recompositions.
        maxTextWidth.value = calculateMaxTextWidthConstraints(
            maxWidth = maxWidth,
            textSize = textSize,
            contentPadding = contentPadding,
            hasNoLeading = selection is SelectionIndicator.None,
            hasNoTrailing = actionIcon is ActionIcon.None,
        )
    }
    Crossfade(
        targetState = actionState is ActionState.Loading,
        animationSpec = MotionTokens.fadeSpec,
        label = "PieChip",
    ) { isLoading ->
        Box {
            // The Row stays composed during loading with invisibleIf applied, and the spinner is
            // centered over it in the same Box.
            Row(
                modifier = Modifier.invisibleIf(isLoading).padding(contentPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LeadingContent(colors, selection, selected, actionState)
                // With Dp.Unspecified, widthIn sets no maximum. With a limit, the single line ends
                // in an ellipsis.
                Text(
                    text = label,
                    modifier = Modifier.testTag("Pie::Chip::Label").widthIn(max = maxTextWidth.value),
                    color = colors.animatedContentColor(selected, actionState).value,
                    style = PieChipTokens.contentTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { result -> setTextSize(result.size) },
                )
                TrailingContent(colors, actionIcon, selected, actionState)
            }
            if (isLoading) {
                PieSpinner(
                    modifier = hideFromAccessibility(
                        Modifier
                            .testTag("Pie::Chip::Loading")
                            .align(Alignment.Center)
                    ),
                    size = ComponentSize.Small,
                    variant = PieChipTokens.variantTone(selected),
                )
            }
        }
    }
}

/**
 * Icon shows the selected or unselected variant, SelectedTick shows a check only while selected,
 * and None draws nothing. leadingContentSize reserves space for any indicator except None, even
 * when SelectedTick draws nothing.
 */
@Composable
private fun LeadingContent(
    colors: PieChipTokens.ChipColors,
    selection: SelectionIndicator,
    selected: Boolean,
    actionState: ActionState,
    modifier: Modifier = Modifier,
) {
    val iconModifier = modifier
        .padding(PieChipTokens.iconPaddingValues)
        .size(PieChipTokens.iconSize)
    when (selection) {
        is SelectionIndicator.Icon -> {
            val icon = if (selected) selection.selectedIcon else selection.icon
            Icon(
                modifier = iconModifier.testTag("Pie::Chip::Icon"),
                icon = icon.tint(colors.animatedContentColor(selected, actionState).value),
            )
        }

        SelectionIndicator.SelectedTick -> {
            if (selected) {
                Icon(
                    modifier = iconModifier.testTag("Pie::Chip::SelectedTick"),
                    icon = resourceIcon(PieChipTokens.checkIconResId).tint(
                        colors.animatedContentColor(true, actionState).value,
                    ),
                )
            }
        }

        SelectionIndicator.None -> Unit
    }
}

/**
 * The close icon appears only while selected, but trailingContentSize counts it whenever
 * actionIcon is CloseIcon. Its size is PieChipTokens.borderWidth, the same value
 * trailingContentSize uses.
 */
@Composable
private fun TrailingContent(
    colors: PieChipTokens.ChipColors,
    actionIcon: ActionIcon,
    selected: Boolean,
    actionState: ActionState,
    modifier: Modifier = Modifier,
) {
    when (actionIcon) {
        ActionIcon.CloseIcon -> {
            if (selected) {
                Icon(
                    modifier = modifier
                        .padding(PieChipTokens.closeIconPaddingValues)
                        .size(PieChipTokens.borderWidth)
                        .testTag("Pie::Chip::CloseIcon"),
                    icon = resourceIcon(PieChipTokens.closeIconResId).tint(
                        colors.animatedContentColor(true, actionState).value,
                    ),
                )
            }
        }

        ActionIcon.None -> Unit
    }
}

// Returns the width left for the label, or Dp.Unspecified when the measured text needs no limit
@Composable
private fun calculateMaxTextWidthConstraints(
    maxWidth: Dp,
    textSize: IntSize,
    contentPadding: PaddingValues,
    hasNoLeading: Boolean,
    hasNoTrailing: Boolean,
): Dp {
    val textWidth = textSize.width.clampToMaxDp(LocalDensity.current)
    val isMaxTextWidth = textWidth.isMaxValue()
    // Example: a maxWidth of 240dp with 12dp start and end padding leaves 216dp. An 18dp leading
    // icon with 4dp on each side removes 26dp more, leaving 190dp.
    val availableWidth = getAvailableContentSize(maxWidth, contentPadding) -
        leadingContentSize(hasNoLeading) -
        trailingContentSize(hasNoTrailing)
    // An overflow no larger than strokeWidth gets no cap. So does the zero-width first pass when
    // the available width is positive. With 190dp available, a 300dp label overflows by 110dp and
    // is capped at 190dp, provided 110dp exceeds strokeWidth.
    return if (isMaxTextWidth || textWidth - availableWidth <= strokeWidth) {
        Dp.Unspecified
    } else {
        availableWidth
    }
}

/**
 * Start and end padding are resolved for the current layout direction before they are subtracted.
 */
@Composable
private fun getAvailableContentSize(width: Dp, contentPadding: PaddingValues): Dp {
    val layoutDirection = LocalLayoutDirection.current
    return width - contentPadding.calculateStartPadding(layoutDirection) -
        contentPadding.calculateEndPadding(layoutDirection)
}

/**
 * Reverses getAvailableContentSize by adding both paddings to a content width; an 18dp icon with
 * 4dp on each side gives 26dp.
 */
@Composable
private fun getTotalContentSize(width: Dp, contentPadding: PaddingValues): Dp {
    val layoutDirection = LocalLayoutDirection.current
    return width + contentPadding.calculateStartPadding(layoutDirection) +
        contentPadding.calculateEndPadding(layoutDirection)
}

@Composable
private fun leadingContentSize(hasNoLeading: Boolean): Dp =
    if (hasNoLeading) {
        0.dp
    } else {
        getTotalContentSize(PieChipTokens.iconSize, PieChipTokens.iconPaddingValues)
    }

/**
 * Zero without an action icon. Otherwise borderWidth plus closeIconPaddingValues, matching the
 * modifiers in TrailingContent.
 */
@Composable
private fun trailingContentSize(hasNoTrailing: Boolean): Dp =
    if (hasNoTrailing) {
        0.dp
    } else {
        getTotalContentSize(PieChipTokens.borderWidth, PieChipTokens.closeIconPaddingValues)
    }

/**
 * A border is applied only when a stroke is given. The background fills the same shape, and the
 * final clip keeps later modifiers in the chain, including the ripple, inside it.
 */
private fun Modifier.applyChipBackground(backgroundColor: Color, border: BorderStroke?, shape: Shape): Modifier =
    (if (border != null) border(border, shape) else this)
        .background(backgroundColor, shape)
        .clip(shape)
