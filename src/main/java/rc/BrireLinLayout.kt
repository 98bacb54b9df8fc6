/*
 * Lays out a primary button and an optional secondary button across the full available width. They
 * sit side by side when both fit on one line and are stacked otherwise. Each button is subcomposed
 * in its own slot, with widths from constraintsForButtons. Their measured heights are compared
 * with a one-character reference button of the same size to detect a wrapped label. When a label
 * wraps, measureVerticalLayout subcomposes both buttons again in separate vertical slots at full
 * width, and the three private helpers only forward layout data into Button.
 */
package rc

import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import com.privomex.pie2.components.Button
import com.privomex.pie2.components.ComponentSize2 as ButtonSize
import com.privomex.pie2.components.ButtonType
import com.privomex.pie2.components.ButtonWidth

/**
 * Measures and places the buttons in one measure pass. A single button or a row follows
 * horizontalArrangement, while a stacked pair follows verticalArrangement.
 */
@Composable
fun brireLinLayout(
    layoutData: ButtonLayoutData,
    modifier: Modifier = Modifier,
) {
    SubcomposeLayout(modifier.fillMaxWidth()) { constraints ->
        val subcomposeScope = this
        val (primaryConstraints, secondaryConstraints) =
            constraintsForButtons(layoutData, constraints)

        val result: MeasureResult
        if (secondaryConstraints == null || layoutData.secondaryButton == null) {
            val singlePrimaryPlaceable =
                subcomposeScope.subcompose(BrireLinSlot.PrimaryHorizontal) {
                    // A lone primary button fills its constraints only when it has a weight.
                    // Otherwise it keeps its own width, which End then aligns to the right edge.
                    val sizing = if (layoutData.primaryButton.weight == null) ButtonWidth.Fixed else ButtonWidth.Fluid
                    primaryButton(layoutData, sizing)
                }.first().measure(primaryConstraints)
            // primaryConstraints.maxWidth equals the incoming maxWidth here, so the End offset is
            // measured from the same right edge.
            result = layout(primaryConstraints.maxWidth, singlePrimaryPlaceable.height) {
                when (layoutData.horizontalArrangement) {
                    is ButtonLayoutData.HorizontalArrangement.Start -> singlePrimaryPlaceable.place(0, 0)
                    is ButtonLayoutData.HorizontalArrangement.End ->
                        singlePrimaryPlaceable.place(constraints.maxWidth - singlePrimaryPlaceable.width, 0)
                }
            }
        } else {
            val sizing: ButtonWidth
            // Fluid width applies only when both buttons carry weights, matching the exact widths
            // constraintsForButtons returns in that case.
            if (layoutData.primaryButton.weight == null || layoutData.secondaryButton?.weight == null) {
                sizing = ButtonWidth.Fixed
            } else {
                sizing = ButtonWidth.Fluid
            }
            // A reference button with a one-character label gives the height of a button whose label does not wrap.
            val baselineContentHeight =
                subcomposeScope.subcompose(BrireLinSlot.Baseline) {
                    baselineButton(layoutData)
                }.first().measure(primaryConstraints).height
            val primaryButtonPlaceable =
                subcomposeScope.subcompose(BrireLinSlot.PrimaryHorizontal) {
                    primaryButton(layoutData, sizing)
                }.first().measure(primaryConstraints)
            val secondaryButtonPlaceable =
                subcomposeScope.subcompose(BrireLinSlot.SecondaryHorizontal) {
                    secondaryButton(layoutData.secondaryButton, layoutData.size, sizing)
                }.first().measure(secondaryConstraints)

            // When either button is taller than the reference, its label wrapped, so the buttons are stacked.
            if (primaryButtonPlaceable.height != baselineContentHeight || secondaryButtonPlaceable.height != baselineContentHeight) {
                result = measureVerticalLayout(
                    layoutData,
                    layoutData.secondaryButton,
                    constraints,
                )
            } else {
                // The row takes the primary height, which equals the secondary height here because
                // both matched the reference.
                result = layout(
                    constraints.maxWidth,
                    primaryButtonPlaceable.height,
                ) {
                    // With Start the secondary button follows the primary one: a primary width of
                    // 128 and spacing of 16 put the secondary at x = 144.
                    val spacingWidth = with(subcomposeScope) { layoutData.horizontalArrangement.spacing.roundToPx() }
                    when (layoutData.horizontalArrangement) {
                        is ButtonLayoutData.HorizontalArrangement.Start -> {
                            primaryButtonPlaceable.place(0, 0)
                            secondaryButtonPlaceable.place(primaryButtonPlaceable.width + spacingWidth, 0)
                        }
                        is ButtonLayoutData.HorizontalArrangement.End -> {
                            // With End the primary button sits flush right, and the secondary one
                            // sits to its left, separated by the spacing.
                            secondaryButtonPlaceable.place(
                                constraints.maxWidth - primaryButtonPlaceable.width - secondaryButtonPlaceable.width - spacingWidth,
                                0,
                            )
                            primaryButtonPlaceable.place(constraints.maxWidth - primaryButtonPlaceable.width, 0)
                        }
                    }
                }
            }
        }
        result
    }
}

/**
 * Returns constraints for the primary and secondary buttons; the second is null exactly when there
 * is no secondary button.
 */
private fun SubcomposeMeasureScope.constraintsForButtons(
    data: ButtonLayoutData,
    constraints: Constraints,
): Pair<Constraints, Constraints?> {
    if (data.secondaryButton == null) {
        // minWidth 0 lets a lone Fixed button stay narrower than the full width.
        return constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth) to null
    }
    if (data.primaryButton.weight != null && data.secondaryButton.weight != null) {
        // Share the width left after spacing in proportion to the button weights.
        val totalWeight = data.primaryButton.weight + data.secondaryButton.weight
        val spacingWidth = data.horizontalArrangement.spacing.roundToPx()
        // Example: maxWidth 400, spacing 16px and weights 1 and 2 give 384 / 3 = 128 per weight.
        // The widths are then 128 and 256, each pinned by equal min and max.
        val widthPerWeight = (constraints.maxWidth - spacingWidth) / totalWeight
        val primaryWidth = (data.primaryButton.weight * widthPerWeight).toInt().coerceAtLeast(0)
        val secondaryWidth = (widthPerWeight * data.secondaryButton.weight).toInt().coerceAtLeast(0)
        return constraints.copy(minWidth = primaryWidth, maxWidth = primaryWidth) to
            constraints.copy(minWidth = secondaryWidth, maxWidth = secondaryWidth)
    }
    // Without two weights, each button is capped at half the width left after spacing and may be
    // narrower.
    val halfWidth = ((constraints.maxWidth - data.horizontalArrangement.spacing.roundToPx()) / 2).coerceAtLeast(0)
    // Example: maxWidth 400 and spacing 16 cap each button at 192. coerceAtLeast(0) stops spacing
    // wider than the available width from giving a negative maxWidth.
    return constraints.copy(minWidth = 0, maxWidth = halfWidth) to
        constraints.copy(minWidth = 0, maxWidth = halfWidth)
}

/**
 * Stacks the primary button above the secondary, each measured against the full incoming
 * constraints at Fluid width. It uses its own slot ids because the horizontal slots were already
 * subcomposed in this pass, and SubcomposeLayout allows each slot id only once per pass.
 */
private fun SubcomposeMeasureScope.measureVerticalLayout(
    data: ButtonLayoutData,
    secondaryButton: ButtonLayoutData.SecondaryButton,
    constraints: Constraints,
): MeasureResult {
    val primaryButtonPlaceable = subcompose(BrireLinSlot.PrimaryVertical) {
        primaryButton(data, ButtonWidth.Fluid)
    }.first().measure(constraints)
    val secondaryButtonPlaceable = subcompose(BrireLinSlot.SecondaryVertical) {
        secondaryButton(secondaryButton, data.size, ButtonWidth.Fluid)
    }.first().measure(constraints)
    val spacingHeight = data.verticalArrangement.spacing.roundToPx()
    // Example: two 48px buttons with 8px spacing give a height of 104, with the secondary placed
    // at y = 56.
    val totalHeight = primaryButtonPlaceable.height + secondaryButtonPlaceable.height + spacingHeight
    return layout(constraints.maxWidth, totalHeight) {
        when (data.verticalArrangement) {
            is ButtonLayoutData.VerticalArrangement.Stacked -> {
                primaryButtonPlaceable.place(0, 0)
                secondaryButtonPlaceable.place(0, primaryButtonPlaceable.height + spacingHeight)
            }
        }
    }
}

/**
 * Uses the shared size from the layout data, so both buttons render at the same size.
 */
@Composable
private fun secondaryButton(
    data: ButtonLayoutData.SecondaryButton,
    size: ButtonSize,
    sizing: ButtonWidth,
) {
    Button(
        modifier = data.modifier,
        icon = data.action.icon,
        text = data.action.text,
        onClick = data.action.onClick,
        style = data.style,
        type = data.type,
        size = size,
        width = sizing,
    )
}

@Composable
private fun primaryButton(
    data: ButtonLayoutData,
    sizing: ButtonWidth,
) {
    Button(
        modifier = data.primaryButton.modifier,
        icon = data.primaryButton.action.icon,
        text = data.primaryButton.action.text,
        onClick = data.primaryButton.action.onClick,
        size = data.size,
        style = data.primaryButton.style,
        type = data.primaryButton.type,
        width = sizing,
    )
}

/**
 * Only the size comes from the layout data, so the reference height depends on size and not on
 * either button's label.
 */
@Composable
private fun baselineButton(data: ButtonLayoutData) {
    Button(
        text = "A",
        onClick = {},
        type = ButtonType.Primary,
        modifier = Modifier,
        size = data.size,
    )
}
