/*
 * Draws a themed divider line, horizontal or vertical, and can split a horizontal line in two
 * around a centered text label. PieDivider takes its colors from PieDividerTokens for the given
 * mode, adds divider semantics to the caller's modifier, and then picks either the plain Material
 * divider or the labeled layout. The labeled layout measures its text after layout and writes that
 * width back through remembered state. The side dividers therefore get their real size on the next
 * recomposition, not on the first pass.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import com.privomex.pie.utils.fitInto
import app.semantics.dividerSemantics

/**
 * Lays out a divider, the label and a second divider in a centered row. The side dividers shrink
 * as the label grows, and the spacing token sets their minimum width.
 */
@Composable
private fun HorizontalDividerWithLabel(
    label: String,
    colors: PieDividerTokens.DividerColors,
    modifier: Modifier = Modifier,
){
    // Holds the label's last measured size in pixels. It starts at zero, so the first pass sizes
    // the dividers as if the label had no width. The write from onTextLayout then starts another
    // pass that uses the real width.
    val textSize = remember {
        mutableStateOf(IntSize.Zero)
    }

    BoxWithConstraints {
        // Each side divider gets half of the width minus half of the measured label and its spacing
        val labelHalfWidth = textSize.value.width.div(2)
        // The half-width is in whole pixels, so a width of 101 gives 50. It goes through fitInto
        // with the current density so it can be combined with the Dp spacing tokens.
        val resolvedLabelHalfWidth = labelHalfWidth.fitInto(LocalDensity.current)
        val resolvedLabelPadding = PieDividerTokens.labelSpacing
        // Example: with maxWidth 300.dp and a resolved half-width of 50.dp, each side divider is
        // capped at 100.dp minus labelSpacing.
        val dividerMaxWidth = maxWidth.div(2) - (resolvedLabelHalfWidth + resolvedLabelPadding)
        // Leaves room for both side dividers at their minimum width and for the label spacing on
        // both sides, so a long label wraps inside this width.
        val textAvailableContainerWidth = maxWidth - (PieDividerTokens.spacing * 2) - (PieDividerTokens.labelSpacing * 2)

        Row (
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HorizontalDivider(
                modifier = Modifier.widthIn(
                    min =  PieDividerTokens.spacing,
                    max = dividerMaxWidth,
                ),
                thickness = PieDividerTokens.strokeWidth,
                color = colors.dividerColor,
            )

            Text(
                text = label,
                modifier = Modifier
                    .widthIn(
                        max = textAvailableContainerWidth,
                    )
                    .padding(
                        PieDividerTokens.labelPaddingValues,
                    )
                    .testTag(
                        "Pie::Divider::Label"
                    )
                ,
                color = colors.labelColor,
                textAlign = TextAlign.Center,
                onTextLayout = {
                    result -> textSize.value = result.size
                },
                style = PieDividerTokens.labelTextStyle,
            )

            // Uses the same width limits as the leading divider, so the centered row keeps the
            // label in the middle.
            HorizontalDivider(
                modifier = Modifier.widthIn(
                    min =  PieDividerTokens.spacing,
                    max = dividerMaxWidth,
                ),
                thickness = PieDividerTokens.strokeWidth,
                color = colors.dividerColor,
            )
        }
    }
}

/**
 * Public entry point: mode picks the color set and is also passed to the semantics as the variant.
 */
@Composable
fun PieDivider(
    modifier: Modifier = Modifier,
    label: String? = null,
    orientation: Orientation = Orientation.Horizontal,
    mode: PieMode = PieMode.Default,
){
    val colors = PieDividerTokens.colors(mode)

    val semanticsModifier = modifier.dividerSemantics(
        orientation = orientation,
        variant = mode,
    )

    // The label is read only for horizontal orientation, and a vertical divider ignores it.
    when(orientation) {
        Orientation.Horizontal -> {
            // A null label gives the plain Material line, and a non-null label takes the measured
            // labeled layout.
            if(label == null){
                HorizontalDivider(
                    modifier = semanticsModifier,
                    thickness = PieDividerTokens.strokeWidth,
                    color = colors.dividerColor,
                )
            } else {

                HorizontalDividerWithLabel(
                    label = label,
                    colors = colors,
                    modifier = semanticsModifier,
                )
            }
        }
        Orientation.Vertical -> {
            VerticalDivider(
                modifier = semanticsModifier,
                thickness = PieDividerTokens.strokeWidth,
                color = colors.dividerColor,
            )
        }
    }
}

/**
 * A plain horizontal [PieDivider].
 */
@Composable
fun pieDivider(modifier: Modifier = Modifier) = PieDivider(modifier = modifier)
