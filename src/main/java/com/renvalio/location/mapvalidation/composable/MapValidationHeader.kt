/*
 * Draws a map screen's top bar: a back button at the leading edge and a centered two-segment
 * switch between satellite and road modes. It holds no state; the caller owns the selected index
 * and gets taps through the two callbacks. A Column stacks a status-bar-height strip above an area
 * inset from any display cutout, so both controls stay clear of system UI.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.IconButtonSize as ControlSize
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieSegmentedControl
import com.privomex.pie2.components.SegmentedControlSegment
import com.privomex.pie2.components.SegmentedControlSize
import com.privomex.pie2.components.SegmentedWidth
import com.privomex.pie2.components.ofResource
import com.privomex.pie2.utils.applyShadows
import hl.StringIds
import app.pie.PieDrawableIds
import theme.PieTokens

/**
 * selectedMapType is an index into the segment list built below, so only 0 (satellite) and 1
 * (road) name a segment here.
 */
@Composable
fun MapValidationHeader(
    selectedMapType: Int,
    onSelectedMapTypeChanged: (Int) -> Unit,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The gradient runs from the base elevation color to transparent, so the strip fades
            // into whatever is drawn beneath instead of ending in a hard edge.
            val backgroundBrush =
                Brush.verticalGradient(
                    listOf(PieTokens.getColors().elevationBase, Color.Transparent),
                )
            // windowInsetsTopHeight makes this spacer exactly as tall as the status bar inset, and
            // zero tall when there is none.
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .windowInsetsTopHeight(WindowInsets.statusBars)
                        .background(backgroundBrush),
            )
            // TopStart puts the back button in the leading corner, and the segmented control
            // overrides it with its own align(Center).
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.displayCutout),
                contentAlignment = Alignment.TopStart,
            ) {
                PieIconButton(
                    icon =
                        PieIcon.AccessibleIcon(
                            painter = PieDrawableIds.ic_pie_arrow_arrow_left.ofResource(),
                            contentDescription = stringResource(StringIds.back_button_cd),
                        ),
                    variant = ButtonVariant.Inverse,
                    onClick = onBackButtonClicked,
                    size = ControlSize.ExtraSmall,
                )
                // List order sets the index mapping shared with selectedMapType and the callback,
                // so reordering it swaps what the caller's values mean.
                val controls =
                    listOf(
                        SegmentedControlSegment(
                            label = stringResource(StringIds.global_map_mode_satellite),
                        ),
                        SegmentedControlSegment(
                            label = stringResource(StringIds.global_map_mode_road),
                        ),
                    )
                // The small shadow takes the fully rounded shape so it follows the control's pill
                // outline. Tapping road calls onSelectedMapTypeChanged(1).
                PieSegmentedControl(
                    segments = controls,
                    width = SegmentedWidth.Fixed,
                    modifier =
                        Modifier.align(Alignment.Center).applyShadows(
                            PieTokens.getShadows().small,
                            PieTokens.getShapes().full,
                        ),
                    initialSelectedIndex = selectedMapType,
                    onSelectedIndexChange = onSelectedMapTypeChanged,
                    size = SegmentedControlSize.Small,
                )
            }
        }
    }
}
