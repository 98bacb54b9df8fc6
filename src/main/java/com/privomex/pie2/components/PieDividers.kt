package com.privomex.pie2.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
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

import com.privomex.pie2.utils.clampToMaxDp

import app.semantics2.dividerSemantics
import androidx.compose.ui.unit.dp

@Composable
private fun HorizontalDividerWithLabel(
    label: String,
    colors: PieDividerTokens.Colors,
    modifier: Modifier = Modifier,
) {
    // Starts at zero, so the first pass sizes both side dividers as if the label had no width. The
    // onTextLayout write then triggers a new pass with the real size.
    val labelSize = remember { mutableStateOf(IntSize.Zero) }

    BoxWithConstraints {
        // Each side divider gives up only half the label. For example, a 200 px label takes 100 px
        // from each side, converted to dp, plus one label spacing.
        val availableLabelWidth = labelSize.value.width / 2
        val labelWidthInDp =
            availableLabelWidth.clampToMaxDp(LocalDensity.current) + PieDividerTokens.labelSpacing
        // Caps the text so the label never crowds out the side dividers. It removes both side
        // paddings and both spacings from the full width. For example, with 360 dp, 16 dp padding
        // and 8 dp spacing, that leaves 312 dp.
        val labelWidth =
            maxWidth - PieDividerTokens.dividerPadding.times(2) - PieDividerTokens.labelSpacing.times(2)
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each side divider fills half the width minus half the measured label and its spacing
            HorizontalDivider(
                modifier = Modifier.widthIn(
                    min = PieDividerTokens.dividerPadding,
                    max = (this@BoxWithConstraints.maxWidth / 2) - labelWidthInDp,
                ),
                thickness = PieDividerTokens.thickness.dp,
                color = colors.dividerColor,
            )

            // The label must report its laid-out size through onTextLayout. Without it, labelSize
            // stays zero and the side dividers never shrink around the text.
            Text(
                label,
                modifier =
                    Modifier
                        .widthIn(max = labelWidth)
                        .padding(
                            PieDividerTokens.labelPaddingValues,
                        ).testTag("Pie::Divider::Label"),
                color = colors.labelColor,
                textAlign = TextAlign.Center,
                onTextLayout = {
                    labelSize.value = it.size
                },
                style =
                    PieDividerTokens.labelTextStyle,
            )

            // Mirrors the left divider's constraints so the label stays centred. Change both
            // together.
            HorizontalDivider(
                modifier = Modifier.widthIn(
                    min = PieDividerTokens.dividerPadding,
                    max = (this@BoxWithConstraints.maxWidth / 2) - labelWidthInDp,
                ),
                thickness = PieDividerTokens.thickness.dp,
                color = colors.dividerColor,
            )
        }
    }
}

/**
 * Renders a content divider that separates sections of content within layouts.
 *
 * <p>The Divider builder supports multiple orientations, optional labels, and color modes.
 * Dividers are commonly used to separate different sections of content, create visual
 * breaks between list items, or organize content groups.
 *
 * <p>Key features include:
 * <ul>
 *   <li>Horizontal and vertical orientation support</li>
 *   <li>Optional labels on horizontal dividers</li>
 *   <li>Semantic properties for unlabeled dividers</li>
 * </ul>
 *
 * <p><strong>Usage Examples:</strong>
 * <pre><code>
 * // Simple horizontal divider
 * PieDivider()
 *
 * // Labeled divider for section separation
 * PieDivider(
 *     label = "SECTION TITLE"
 * )
 *
 * // Vertical divider for horizontal layouts
 * PieDivider(
 *     orientation = Orientation.Vertical,
 *     modifier = Modifier.height(48.dp)
 * )
 * </code></pre>
 *
 * @param modifier Modifier to apply to the divider layout
 * @param label Optional text label to display in the divider
 * @param orientation The orientation of the divider (Horizontal or Vertical)
 * @param colorMode The color mode for the divider
 */
@Composable
fun PieDivider(
    modifier: Modifier = Modifier,
    label: String? = null,
    orientation: Orientation = Orientation.Horizontal,
    colorMode: ColorMode = ColorMode.Default,
) {
    val colors = PieDividerTokens.colors(colorMode = colorMode)
    // This modifier is used only by the unlabeled and vertical dividers.
    val dividerModifier = modifier.dividerSemantics(
        orientation = orientation,
        colorMode = colorMode,
    )
    when (orientation) {
        Orientation.Horizontal -> {
            if (label == null) {
                HorizontalDivider(
                    modifier = dividerModifier,
                    thickness = PieDividerTokens.thickness.dp,
                    color = colors.dividerColor,
                )
            } else {
                // This takes the caller's modifier rather than dividerModifier, so a labeled
                // divider carries no dividerSemantics.
                HorizontalDividerWithLabel(
                    label = label,
                    colors = colors,
                    modifier = modifier,
                )
            }
        }

        // The label is ignored for vertical dividers.
        Orientation.Vertical -> {
            VerticalDivider(
                modifier = dividerModifier,
                thickness = PieDividerTokens.thickness.dp,
                color = colors.dividerColor,
            )
        }
    }
}

/** A plain horizontal divider, under the name that screens call. */
@Composable
fun pieDivider(modifier: Modifier = Modifier) = PieDivider(modifier = modifier)
