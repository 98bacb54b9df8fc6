/*
 * Draws a row of mutually exclusive segments with a sliding thumb behind the selected one. A
 * custom Layout stacks three layers: a row of invisible click targets that also carry the
 * per-segment semantics, the thumb, and the visible labels and icons. The selection lives in a
 * remembered SegmentedControlState. Taps on an unselected segment and horizontal drags on the
 * container both go through one helper, which updates the state and tells the caller only when the
 * index actually changes. Press and drag gestures switch the state's animating flag, which changes
 * the thumb shadow and allows drag selection.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.coerceAtLeast
import com.privomex.pie2.utils.ProvideLocalTokens
import app.semantics2.segmentedControl
import app.semantics2.segmentedControlItem
import com.privomex.pie2.utils.KeySuffixer.appendIndex
import com.privomex.pie2.utils.applyShadows
import com.privomex.pie2.utils.clearAndSetSemanticsIf
import theme.PieRippleConfiguration

/**
 * # PIE Segmented Control
 *
 * The segmented control is a horizontal set of mutually exclusive segments, displayed as a single
 * control. A thumb indicates the current selection.
 *
 * ## Segments
 * - Minimum of two segments, maximum of four
 *
 * @param onSelectedIndexChange Called when a new segment is selected. This should be hoisted to
 * the parent component.
 * @param segments The segments to be displayed; must contain from 2 to 4 segments
 * @param width The width of the segmented control, which impacts the sizing and distribution
 * of the segments
 * @param modifier Modifier to be applied to the segmented control
 * @param enabled Controls the enabled state of the control
 * @param initialSelectedIndex The index of selected segment; must be between 0 and 3
 * @param size The vertical size of the segmented control
 */
@Composable
public fun PieSegmentedControl(
    onSelectedIndexChange: (Int) -> Unit,
    segments: List<SegmentedControlSegment>,
    width: SegmentedWidth,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    initialSelectedIndex: Int = 0,
    size: SegmentedControlSize = SegmentedControlSize.Large,
) {
    // These checks run on every recomposition and throw IllegalArgumentException, so a caller that
    // shrinks the list below two or passes an out-of-range start index fails at composition.
    require(segments.size in 2..4) { "The number of segments must be between 2 and 4" }
    require(initialSelectedIndex in segments.indices) { "initialSelectedIndex must be between 0 and ${segments.size - 1}" }

    // The state is remembered with no keys, so the initial index and the padding computed from
    // width are taken from the first composition only. Later changes to either argument do not
    // rebuild the state.
    val state: SegmentedControlState =
        rememberSegmentedControlState(
            initialSelectedIndex = initialSelectedIndex,
            contentPadding = PieSegmentedControlTokens.contentHorizontalPadding(width),
        )

    // Dragging inside one segment reports the same index on every move event; the equality check
    // keeps onSelectedIndexChange from firing again for a segment that is already selected.
    fun tryUpdateSelectedIndex(index: Int) {
        if (index != state.selectedIndex) {
            state.setSelectedIndex(index)
            onSelectedIndexChange(index)
        }
    }

    // This value is read during composition and captured by the measure block below, where it is
    // multiplied by the thumb width to get the thumb's x position.
    val selectedIndexOffset: Float = state.selectedIndexOffset.value

    val thumbPadding: Dp = PieSegmentedControlTokens.thumbPadding

    // Used to split the control into equal parts when calculating touched segment
    var controlWidth: Float by remember { mutableFloatStateOf(0f) }

    val layoutDirection: LayoutDirection = LocalLayoutDirection.current
    val isRtl: Boolean = layoutDirection == LayoutDirection.Rtl

    // Maps a touch x to a segment by splitting the measured width into equal parts. Example: width
    // 300px, 3 segments, x = 250 gives 250 / 300 * 3 = 2.5, truncated to 2, which becomes 2 - 2 =
    // 0 in RTL. coerceIn keeps drags that leave the control's bounds inside the index range.
    fun calculateSegmentIndex(touchedPosition: Offset): Int {
        val segmentIndex = (touchedPosition.x / controlWidth * segments.size)
            .toInt()
            .coerceIn(minimumValue = 0, maximumValue = segments.lastIndex)
        return if (isRtl) segments.lastIndex - segmentIndex else segmentIndex
    }

    // The ripple configuration is provided to everything inside ProvideLocalTokens, so the
    // ripple() used by the interactive segments picks up this overlay color.
    val rippleColor = PieSegmentedControlTokens.colors.activeOverlayColor().value
    val rippleConfiguration =
        PieRippleConfiguration.rippleFor(PieSegmentedControlTokens.defaultStyle, rippleColor)

    ProvideLocalTokens(
        rippleConfiguration = rippleConfiguration,
        content = {
            val containerSizeModifier: Modifier =
                modifier
                    .background(
                        PieSegmentedControlTokens.colors.backgroundColor().value,
                        PieSegmentedControlTokens.shape,
                    )
                    .heightIn(
                        min = PieSegmentedControlTokens.minHeight(size),
                        max = PieSegmentedControlTokens.maxHeight(size),
                    )
                    .onSizeChanged {
                        // Stored in pixels so calculateSegmentIndex can divide touch positions by
                        // it; it updates whenever the container is resized.
                        controlWidth = it.width.toFloat()
                    }

            val gestureModifier: Modifier =
                if (enabled) {
                    // Both detectors are keyed on segments.size, so they restart only when the
                    // segment count changes.
                    containerSizeModifier
                        .pointerInput(segments.size) {
                            // A press turns on the animating flag. tryAwaitRelease returns false
                            // when the gesture is cancelled, for example when the drag detector
                            // consumes the pointer, so the flag then stays on and is cleared by
                            // the drag callbacks instead.
                            detectTapGestures(
                                onPress = {
                                    state.setAnimating(value = true)
                                    if (tryAwaitRelease()) {
                                        state.setAnimating(value = false)
                                    }
                                },
                            )
                        }
                        .pointerInput(segments.size) {
                            // Drag selection follows the finger only while isAnimating is set,
                            // which happens after the tap detector has seen a press. Consuming
                            // each change keeps the horizontal drag from reaching parent gesture
                            // handlers.
                            detectHorizontalDragGestures(
                                onDragEnd = { state.setAnimating(value = false) },
                                onDragCancel = { state.setAnimating(value = false) },
                                onHorizontalDrag = { change, _ ->
                                    if (state.isAnimating) {
                                        val indexToDrag: Int = calculateSegmentIndex(change.position)
                                        tryUpdateSelectedIndex(indexToDrag)
                                    }
                                    change.consume()
                                },
                            )
                        }
                } else {
                    // When the control is disabled, no gesture handlers are attached, and
                    // InteractiveSegments also skips its clickable modifiers.
                    containerSizeModifier
                }

            Layout(
                content = {
                    InteractiveSegments(
                        enabled = enabled,
                        onSegmentClick = ::tryUpdateSelectedIndex,
                        segments = segments,
                        selectedIndex = state.selectedIndex,
                    )

                    Thumb(state = state)

                    VisualSegments(
                        enabled = enabled,
                        segments = segments,
                        selectedIndex = state.selectedIndex,
                        size = size,
                        state = state,
                        width = width,
                    )
                },
                modifier = gestureModifier.segmentedControl(size, width),
            ) { measurables, constraints ->
                val interactiveMeasurable = measurables[0]
                // The measurables arrive in the order the content emits them: interactive row,
                // then thumb, then visual row.
                val thumbMeasurable = measurables[1]
                // The visual segments define the size of the whole control
                val visualPlaceable = measurables[2].measure(constraints)
                // Integer division gives every thumb the same width. Example: a 301px visual row
                // with 3 segments gives a 100px thumb, and the spare pixel is ignored.
                val thumbWidth = visualPlaceable.width / segments.size
                // The thumb is inset vertically by the padding on both top and bottom. Example: a
                // 40px row with 4px padding gives a 32px thumb. Coercion keeps the height from
                // going negative on very short rows.
                val thumbPaddingPx = thumbPadding.toPx().toInt()
                val thumbPlaceable = thumbMeasurable.measure(
                    Constraints.fixed(thumbWidth, (visualPlaceable.height - thumbPaddingPx * 2).coerceAtLeast(0)),
                )
                // The click layer is forced to the visual row's exact size, so its equally
                // weighted boxes line up with the visible segments.
                val interactivePlaceable = interactiveMeasurable.measure(
                    Constraints.fixed(visualPlaceable.width, visualPlaceable.height),
                )
                // Placement order sets drawing order: click targets at the bottom, the thumb above
                // them, and labels on top so they stay visible over the thumb. placeRelative
                // mirrors x in RTL.
                layout(visualPlaceable.width, visualPlaceable.height) {
                    interactivePlaceable.placeRelative(IntOffset.Zero)
                    // The first and last thumb positions are moved inwards by the thumb padding
                    val thumbX = when (state.selectedIndex) {
                        // The end positions are shifted inward so the thumb keeps its padding from
                        // the container edge. Example: a 100px thumb with 4px padding sits at x =
                        // 4 for index 0 and at x = 200 - 4 = 196 for the last of three. Middle
                        // positions are not shifted.
                        0 -> (thumbPlaceable.width * selectedIndexOffset).toInt() + thumbPaddingPx
                        segments.lastIndex -> (thumbPlaceable.width * selectedIndexOffset).toInt() - thumbPaddingPx
                        else -> (thumbPlaceable.width * selectedIndexOffset).toInt()
                    }
                    // Using the padding as y leaves equal gaps above and below the thumb.
                    thumbPlaceable.placeRelative(IntOffset(thumbX, thumbPaddingPx))
                    visualPlaceable.placeRelative(IntOffset.Zero)
                }
            }
        },
    )
}

/**
 * remember has no keys here, so the state object survives recompositions no matter how its
 * arguments change.
 */
@Composable
private fun rememberSegmentedControlState(
    initialSelectedIndex: Int,
    contentPadding: Dp,
): SegmentedControlState = remember { SegmentedControlState(initialSelectedIndex, contentPadding) }

/**
 * With Fixed width, IntrinsicSize.Max sizes the row from its widest child, and the weights of 1
 * then give every segment that same width. Otherwise the weighted row fills the width it is given.
 */
@Composable
private fun VisualSegments(
    enabled: Boolean,
    segments: List<SegmentedControlSegment>,
    selectedIndex: Int,
    size: SegmentedControlSize,
    state: SegmentedControlState,
    width: SegmentedWidth,
) {
    Row(
        modifier = if (width == SegmentedWidth.Fixed) Modifier.width(IntrinsicSize.Max) else Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        segments.forEachIndexed { index, segment ->
            Segment(
                enabled = enabled,
                index = index,
                segment = segment,
                isSelected = index == selectedIndex,
                size = size,
                state = state,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun Segment(
    enabled: Boolean,
    index: Int,
    segment: SegmentedControlSegment,
    isSelected: Boolean,
    size: SegmentedControlSize,
    state: SegmentedControlState,
    modifier: Modifier = Modifier,
) {
    // The horizontal padding comes from the shared state, so all segments use the same value, and
    // it is never below the token minimum.
    val colors = PieSegmentedControlTokens.colors
    Row(
        modifier = modifier
            .clip(PieSegmentedControlTokens.shape)
            .padding(
                horizontal = state.contentPadding.horizontalPadding
                    .coerceAtLeast(PieSegmentedControlTokens.minPadding),
                vertical = PieSegmentedControlTokens.contentVerticalPadding(size),
            ),
        horizontalArrangement = Arrangement.spacedBy(
            PieSegmentedControlTokens.contentSpacing,
            Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icons are drawn only when the shared padding object allows them; a segment without an
        // icon shows just its label.
        if (state.contentPadding.showIcons) {
            segment.icon?.let { icon ->
                val iconModifier: Modifier =
                    Modifier
                        .size(PieSegmentedControlTokens.iconSize)
                        .clearAndSetSemanticsIf()
                        .testTag("Pie::SegmentedControl::Icon".appendIndex(index))
                Icon(
                    icon.tint(colors.iconColor(enabled = enabled, selected = isSelected).value),
                    iconModifier,
                )
            }
        }
        // Line limit and overflow are chosen per label by the shared padding object. Semantics are
        // cleared here because the invisible interactive boxes describe each segment.
        Text(
            text = segment.label,
            modifier = Modifier
                .clearAndSetSemanticsIf()
                .testTag("Pie::SegmentedControl::Label".appendIndex(index)),
            color = colors.textColor(enabled = enabled, selected = isSelected).value,
            textAlign = TextAlign.Center,
            overflow = state.contentPadding.overflow(segment.label),
            maxLines = state.contentPadding.maxLines(segment.label),
            onTextLayout = { textLayoutResult ->
                val lineCount: Int = textLayoutResult.lineCount
                if (lineCount > 1) {
                    // This runs on every text layout that produces more than one line, so it can
                    // be called more than once for the same label.
                    state.contentPadding.onMultilineLabel()
                }
            },
            style = PieSegmentedControlTokens.contentTextStyle(selected = isSelected, size = size),
        )
    }
}

/**
 * The Box has no content of its own; its size comes from the fixed constraints the parent Layout
 * gives it. The shadow token changes with isAnimating, so the thumb looks different while a press
 * or drag is in progress.
 */
@Composable
private fun Thumb(state: SegmentedControlState) {
    Box(
        modifier =
            Modifier
                .applyShadows(
                    PieSegmentedControlTokens.thumbShadow(state.isAnimating),
                    PieSegmentedControlTokens.shape,
                )
                .background(
                    PieSegmentedControlTokens.colors.thumbColor().value,
                    PieSegmentedControlTokens.shape,
                ),
    )
}

/**
 * Transparent, equally weighted boxes that take clicks, show ripples and carry accessibility
 * semantics for each segment above the visible row.
 */
@Composable
private fun InteractiveSegments(
    enabled: Boolean,
    onSegmentClick: (Int) -> Unit,
    segments: List<SegmentedControlSegment>,
    selectedIndex: Int,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {
        // A segment can supply its own interaction source; otherwise one is remembered by its
        // position in this loop.
        segments.forEachIndexed { index, segment ->
            val interactionSource: MutableInteractionSource =
                segment.interactionSource ?: remember { MutableInteractionSource() }
            var segmentModifier: Modifier =
                Modifier
                    .fillMaxHeight()
                    .weight(weight = 1f)
                    .clip(shape = PieSegmentedControlTokens.shape)

            // The selected segment and all disabled segments get no clickable, so they show no
            // ripple and send no callback; selection changes only by choosing a different segment.
            if (index != selectedIndex && enabled) {
                segmentModifier =
                    segmentModifier.clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = { onSegmentClick(index) },
                    )
            }
            // Each box reports its label, enabled flag and selected flag through
            // segmentedControlItem, and gets an index-suffixed test tag.
            Box(
                modifier =
                    segmentModifier
                        .segmentedControlItem(enabled, segment.label, index == selectedIndex)
                        .testTag("Pie::SegmentedControl::Segment".appendIndex(index)),
            )
        }
    }
}
