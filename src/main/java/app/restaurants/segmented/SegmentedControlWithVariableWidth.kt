/*
 * Draws a one- or two-segment selector whose selected segment gets the larger share of the row and
 * a shadowed thumb that slides beneath it. segmentedControl turns the caller's selection into an
 * index held in a remembered VariableWidthSegmentedControlState, then lays out the thumb and the
 * segment row in a custom Layout. The row is measured first, the state derives per-segment widths
 * from it, and the thumb is sized to the selected segment's width. Clicks on a segment go back
 * through the state's onSelectedChange, which the control maps to a SegmentData for the caller.
 */
package app.restaurants.segmented

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.nonePadding
import app.theme.regularPadding
import app.restaurants.segmented.JetSegmentedDefaults as SegmentedControlDefaults

/**
 * Fixed height of the control when it is not wrapping its content.
 */
private val minHeight = 44.dp

/**
 * Used as the edge length of each segment icon, not as padding.
 */
private val contentPadding = 16.dp

/**
 * Maps a variant to a theme padding size; segmentIconAndText applies it to the top and bottom of a
 * segment.
 */
@Composable
private fun segmentPadding(variant: SegmentedVariant): Dp =
    when (variant) {
        SegmentedVariant.REGULAR -> AppTheme.dimensions.regularPadding.size
        SegmentedVariant.NONE -> AppTheme.dimensions.nonePadding.size
    }

/**
 * Each pair of fractions sums to 1, so as row weights they split the free width 72/28 when
 * wrapping and 80/20 otherwise.
 */
private fun unselectedWidthFraction(wrapContent: Boolean) =
    if (wrapContent) 0.28f else 0.2f

private fun selectedWidthFraction(wrapContent: Boolean) =
    if (wrapContent) 0.72f else 0.8f

/**
 * Builds one segment of a two-segment control. Its weight depends on selection, so the selected
 * segment is the wider one, and each selection change resizes both segments.
 */
@Composable
private fun RowScope.complexSegment(
    segment: SegmentData,
    enabled: Boolean,
    selected: Boolean,
    pressed: Boolean,
    wrapContent: Boolean,
    onSegmentClick: () -> Unit,
    testTagNode: String,
    testTagImage: String,
    startVariant: SegmentedVariant,
    endVariant: SegmentedVariant
) {
    val unselected = unselectedWidthFraction(wrapContent)
    val selectedFrac = selectedWidthFraction(wrapContent)

    // Descendant semantics are merged so accessibility sees one selectable button per segment. The
    // onClick action returns true to report that the click was handled.
    val wModifier = Modifier
        .weight(if (selected) selectedFrac else unselected)
        .semantics(mergeDescendants = true) {
            this.selected = selected
            role = Role.Button
            onClick {
                onSegmentClick()
                true
            }
        }

    // Only an enabled, unselected segment that is being pressed is dimmed to the disabled alpha.
    // Every other case stays fully opaque.
    val alpha = if (enabled && !selected && pressed)
        SegmentedControlDefaults.disabledAlpha else 1f

    // The fade is animated only while enabled. A disabled segment uses the plain value, which is
    // always 1 because of the enabled check above.
    val finalAlpha = if (enabled) {
        animateFloatAsState(alpha).value
    } else alpha

    Box(
        modifier = wModifier
            .alpha(finalAlpha)
            .wrapContentWidth()
            .testTag(testTagNode)
    ) {
        // A non-blank subtitle switches to the title-and-subtitle layout. That layout ignores the
        // padding variants.
        if (!segment.subtitle.isNullOrBlank()) {
            segmentIconWithTextAndSubtitle(segment, selected, enabled, testTagImage)
        } else {
            segmentIconAndText(
                segment, selected, enabled, testTagImage,
                startVariant, endVariant
            )
        }
    }
}

/**
 * Public entry point. It needs firstSegment. A null secondSegment gives a single, always-selected
 * segment with no click handling.
 */
@Composable
fun segmentedControl(
    firstSegment: SegmentData,
    modifier: Modifier = Modifier,
    secondSegment: SegmentData? = null,
    selectedSegment: SegmentData? = null,
    onSelectedChange: ((SegmentData?) -> Unit)? = null,
    enabled: Boolean = true,
    wrapContent: Boolean = false,
    startVariant: SegmentedVariant = SegmentedVariant.NONE,
    endVariant: SegmentedVariant = SegmentedVariant.NONE
) {

    // The state is remembered once, so its selection, press and width data survive recomposition.
    // The setters below run again on every recomposition to keep it in step with the current
    // arguments.
    val state = remember { VariableWidthSegmentedControlState() }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    state.setDragging(isRtl)

    // Segment setup
    state.setSegmentCount(if (secondSegment == null) 1 else 2)
    // Selection is matched by title, not by identity. If selectedSegment is null, or its title
    // differs from the first segment's, index 1 is chosen. If both segments share the selected
    // title, the first one wins.
    if (secondSegment != null) {
        state.setSelectedIndex(
            if (firstSegment.title ==
                selectedSegment?.title
            ) 0 else 1
        )

        // Translates an index from the state back to a segment. Any index other than 0 maps to
        // secondSegment.
        state.setOnSelectedChange(
            action = { index ->
                onSelectedChange?.invoke(
                    when (index) {
                        0 -> firstSegment
                        else -> secondSegment
                    }
                )
            }
        )
    }

    val colors = SegmentedControlDefaults.colors()
    val trackColor by colors.trackColor(enabled)

    // Animates between 0f and 1f as the selected index changes. The placement step below uses it
    // to interpolate the thumb position.
    val transition by animateFloatAsState(state.selectedIndex.toFloat())

    // Drag and press handling from the state is attached only while the control is enabled.
    val dragModifier = if (enabled) {
        state.modifier
    } else Modifier

    val heightModifier = if (wrapContent) {
        Modifier.wrapContentHeight().wrapContentWidth()
    } else {
        Modifier.fillMaxWidth().height(minHeight)
    }

    // The caller's modifier is applied last, so it acts inside the track background and its inner
    // padding, not around them.
    val finalModifier = heightModifier
        .then(dragModifier)
        .background(trackColor, SegmentedControlDefaults.shape)
        .padding(SegmentedControlDefaults.smallSpacing)
        .then(modifier)

    // The emit order matters: thumb first, then the segment row. The measure block destructures
    // the measurables in that order, and the thumb is drawn beneath the segments.
    Layout(
        content = {
            thumb(enabled)
            segments(
                state,
                enabled,
                wrapContent,
                firstSegment,
                secondSegment,
                startVariant,
                endVariant
            )
        },
        modifier = finalModifier
    ) { measurables, constraints ->

        val (thumbM, segM) = measurables

        // The row is measured with the incoming constraints before the thumb, because the thumb's
        // size depends on the row's measured width and height.
        val segPlaceable = segM.measure(constraints)

        // Lets the state compute per-segment widths from the measured row width. The result is
        // read back from segmentWidths just below.
        state.getSegmentWidths(segPlaceable.width, wrapContent)

        // The selected index reaches this block through the layoutId that segments sets on its
        // row.
        val selectedIndex = segM.layoutId as Int
        val thumbWidth = state.segmentWidths[selectedIndex]

        val thumbPlaceable = thumbM.measure(
            Constraints.fixed(
                width = thumbWidth,
                height = segPlaceable.height
            )
        )

        layout(
            width = segPlaceable.width,
            height = segPlaceable.height
        ) {

            // Slides the thumb across the free space following the animated selection
            val offset = (transition *
                    (segPlaceable.width - thumbWidth)).toInt()

            // With a 300 px row and a 240 px thumb, transition 0 places the thumb at x = 0.
            // Transition 1 places it at 60 so its right edge meets the row's, and halfway it sits
            // at 30.
            thumbPlaceable.place(x = offset, y = 0)
            segPlaceable.place(IntOffset.Zero)
        }
    }
}

/**
 * Emits the single Row that segmentedControl measures as its second child, tagged with the
 * selected index.
 */
@Composable
private fun segments(
    state: VariableWidthSegmentedControlState,
    enabled: Boolean,
    wrapContent: Boolean,
    firstSegment: SegmentData,
    secondSegment: SegmentData?,
    startVariant: SegmentedVariant,
    endVariant: SegmentedVariant
) {

    // Segment text defaults to normal weight unless an explicit style overrides it.
    CompositionLocalProvider(
        LocalTextStyle provides TextStyle(fontWeight = FontWeight.Normal)
    ) {

        val widthModifier =
            if (wrapContent) Modifier.wrapContentWidth()
            else Modifier.fillMaxWidth()

        // The selectable-group semantics are added only when there are two choices.
        val selectableModifier =
            secondSegment?.let { Modifier.selectableGroup() } ?: Modifier

        val rowModifier = widthModifier
            .then(selectableModifier)
            .testTag("segment_row_tag")
            .layoutId(state.selectedIndex)

        // The spacing between segments reduces the free width that the selection weights share
        // out.
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.spacedBy(
                SegmentedControlDefaults.smallSpacing
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (secondSegment != null) {

                // First segment
                val firstSelected = state.selectedIndex == 0

                // Each click reports a fixed index, 0 here and 1 below, to the state.
                complexSegment(
                    segment = firstSegment,
                    enabled = enabled,
                    selected = firstSelected,
                    pressed = state.pressedIndex == 0,
                    wrapContent = wrapContent,
                    onSegmentClick = { state.onSelectedChange(0) },
                    testTagNode = "first_segment_node_tag",
                    testTagImage = "first_segment_image_tag",
                    startVariant = startVariant,
                    endVariant = endVariant
                )

                // Second segment
                val secondSelected = state.selectedIndex == 1

                complexSegment(
                    segment = secondSegment,
                    enabled = enabled,
                    selected = secondSelected,
                    pressed = state.pressedIndex == 1,
                    wrapContent = wrapContent,
                    onSegmentClick = { state.onSelectedChange(1) },
                    testTagNode = "second_segment_node_tag",
                    testTagImage = "second_segment_image_tag",
                    startVariant = startVariant,
                    endVariant = endVariant
                )

            } else {
                // A single segment has no selection weight, no click action and no pressed
                // dimming.
                segment(firstSegment, enabled)
            }
        }
    }
}

/**
 * The sliding highlight. Its size and position come entirely from the parent Layout's measure
 * block.
 */
@Composable
private fun thumb(enabled: Boolean) {
    val color by SegmentedControlDefaults.colors().thumbColor(enabled)

    Box(
        Modifier
            .shadow(
                elevation = SegmentedControlDefaults.largeSpacing,
                shape = SegmentedControlDefaults.shape
            )
            .background(color, SegmentedControlDefaults.shape)
            .testTag("thumb_tag")
    )
}

/**
 * Fills the whole row with weight 1 and always reports itself as selected, so the title is always
 * shown.
 */
@Composable
private fun RowScope.segment(segment: SegmentData, enabled: Boolean) {

    Box(
        modifier = Modifier
            .weight(1f)
            .semantics(mergeDescendants = true) {
                selected = true
                stateDescription = "selected"
            }
            .alpha(1f)
            .wrapContentWidth()
            .testTag("single_node_tag")
    ) {
        if (!segment.subtitle.isNullOrBlank())
            segmentIconWithTextAndSubtitle(segment, true, enabled, "first_segment_image_tag")
        else segmentIconAndText(segment, true, enabled, "first_segment_image_tag")
    }
}

/**
 * The icon is always drawn. The title and subtitle appear only for the selected segment.
 */
@Composable
private fun segmentIconWithTextAndSubtitle(
    segment: SegmentData,
    selected: Boolean,
    enabled: Boolean,
    testTagImage: String
) {

    val colors = SegmentedControlDefaults.colors()

    val painter = ImageVector.vectorResource(
        id = segment.iconResId
    )

    val iconColor by colors.iconColor(enabled, selected)

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The title is given as the content description only while it is not shown as text, so the
        // merged semantics expose it once either way.
        Image(
            painter = rememberVectorPainter(painter),
            contentDescription = if (!selected) segment.title else null,
            modifier = Modifier
                .size(contentPadding)
                .testTag(testTagImage),
            colorFilter = ColorFilter.tint(iconColor)
        )

        if (selected) {

            val title = segment.title
            val titleColor by colors.textColor(enabled, true)

            // The cast holds because the callers choose this layout only when the subtitle is not
            // null or blank.
            val subtitle = segment.subtitle as String
            val subtitleColor by colors.subtitleTextColor(enabled)

            Spacer(Modifier.width(10.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Selected titles in this layout use the large text size. Those in
                // segmentIconAndText use the small size.
                Text(
                    text = title,
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SegmentedControlDefaults.textStyles(
                        SegmentedSize.LARGE,
                        true,
                        segment
                    )
                )

                Text(
                    text = subtitle,
                    modifier = Modifier.testTag("subtitle_tag"),
                    color = subtitleColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SegmentedControlDefaults.subtitleTextStyle()
                )
            }
        }
    }
}

/**
 * Icon plus an optional title. The start variant sets the top padding and the end variant sets the
 * bottom padding. Both default to NONE.
 */
@Composable
private fun segmentIconAndText(
    segment: SegmentData,
    selected: Boolean,
    enabled: Boolean,
    testTagImage: String,
    startVariant: SegmentedVariant = SegmentedVariant.NONE,
    endVariant: SegmentedVariant = SegmentedVariant.NONE
) {

    val colors = SegmentedControlDefaults.colors()

    val painter = ImageVector.vectorResource(
        id = segment.iconResId
    )

    val iconColor by colors.iconColor(enabled, selected)

    val title = segment.title
    val textColor by colors.textColor(enabled, selected)

    val startPad = segmentPadding(startVariant)
    val endPad = segmentPadding(endVariant)

    Row(
        modifier = Modifier.padding(
            PaddingValues(
                start = 8.dp,
                top = startPad,
                end = 8.dp,
                bottom = endPad
            )
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Together with the 8 dp row padding, this gives 12 dp before the icon and 4 dp between
        // the icon and the title.
        Spacer(modifier = Modifier.width(4.dp))

        Image(
            painter = rememberVectorPainter(painter),
            contentDescription = if (!selected) title else null,
            modifier = Modifier
                .size(contentPadding)
                .testTag(testTagImage),
            colorFilter = ColorFilter.tint(iconColor)
        )

        Spacer(modifier = Modifier.width(4.dp))

        // An unselected segment shows only its icon. The title becomes the icon's content
        // description instead.
        if (selected) {

            Text(
                text = title,
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SegmentedControlDefaults.textStyles(
                    size = SegmentedSize.SMALL,
                    isSelected = true,
                    data = segment
                )
            )
        }
    }
}
