/*
 * Lays out a primary button and an optional secondary one, either side by side or stacked, using a
 * subcompose layout. The main composable first asks computeButtonConstraints for per-button width
 * limits, then measures a one-character reference button next to the real ones. Only when both
 * real buttons match the reference height are they placed in a row; otherwise verticalLayout
 * subcomposes them again and stacks them. The row and the stack use different LayoutSlot keys,
 * because a slot can be subcomposed only once per measure pass and the stack runs after the row
 * measurements.
 */
package brirelin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode

/**
 * Composable that lays out a primary and an optional secondary button.
 *
 * - Without a secondary button only the primary button is shown.
 * - Both buttons are placed side by side when each is as tall as a single-line reference button.
 * - Otherwise both buttons are stacked vertically in the order given by the layout data.
 */
@Composable
public fun BrireLinLayout(layoutData: BrireLinLayoutData, modifier: Modifier = Modifier) {
    // fillMaxWidth makes the layout report the full max width, which the End placement offsets
    // below depend on.
    SubcomposeLayout(modifier.fillMaxWidth()) { constraints ->

        val (primaryConstraints, secondaryConstraints) = computeButtonConstraints(layoutData, constraints)

        // Both checks agree, since computeButtonConstraints returns a null secondary constraint
        // exactly when secondaryButton is null.
        if (secondaryConstraints == null || layoutData.secondaryButton == null) {
            // only the primary button
            val primaryPlaceable = subcompose(LayoutSlot.PrimaryHorizontal) {
                // Here primaryConstraints has minWidth 0 and the full maxWidth, so a fixed button
                // can shrink to its content.
                PrimaryButton(layoutData, if (layoutData.primaryButton.weight == null) WidthMode.Fixed else WidthMode.Fluid)
            }.first().measure(primaryConstraints)

            // The reported width is the full max width, so End can right-align the button: with
            // maxWidth 400 and a 120 px button it is placed at x = 280.
            layout(primaryConstraints.maxWidth, primaryPlaceable.height) {
                when (layoutData.placement) {
                    is BrireLinLayoutData.PrimaryPlacement.Start -> primaryPlaceable.place(0, 0)
                    is BrireLinLayoutData.PrimaryPlacement.End -> primaryPlaceable.place(constraints.maxWidth - primaryPlaceable.width, 0)
                }
            }
        } else {

            // Buttons are fluid only when both have weights. Only then does
            // computeButtonConstraints give them exact widths; otherwise each is capped at half
            // the width left after the gap.
            val widthMode = if (layoutData.primaryButton.weight == null || layoutData.secondaryButton?.weight == null) WidthMode.Fixed else WidthMode.Fluid

            // height of a single-line button, used to detect buttons whose content wrapped
            val baselinePlaceable =
                subcompose(LayoutSlot.Baseline) { BaselineButton(layoutData) }.first().measure(
                    primaryConstraints
                )

            // The comparison below needs exact pixel equality with this reference height.
            val baseline = baselinePlaceable.height

            val primaryPlaceable = subcompose(LayoutSlot.PrimaryHorizontal) {
                PrimaryButton(layoutData, widthMode)
            }.first().measure(primaryConstraints)

            val secondaryPlaceable = subcompose(LayoutSlot.SecondaryHorizontal) {
                SecondaryButton(layoutData.secondaryButton, layoutData.size, widthMode)
            }.first().measure(secondaryConstraints)

            // A button taller than the reference, for example one whose label wrapped onto two
            // lines, sends both buttons to the vertical stack.
            if (primaryPlaceable.height == baseline && secondaryPlaceable.height == baseline) {
                // both buttons fit on a single line
                layout(constraints.maxWidth, primaryPlaceable.height) {
                    // Horizontal layouts use placement.spacing, while the vertical stack uses
                    // alignment.gap.
                    val gapPx = layoutData.placement.spacing.roundToPx()
                    when (layoutData.placement) {
                        is BrireLinLayoutData.PrimaryPlacement.Start -> {
                            primaryPlaceable.place(0, 0)
                            secondaryPlaceable.place(primaryPlaceable.width + gapPx, 0)
                        }

                        is BrireLinLayoutData.PrimaryPlacement.End -> {
                            // Worked End case: with maxWidth 400, two 150 px buttons and an 8 px
                            // gap, the secondary button goes at x = 92 and the primary at x = 250.
                            secondaryPlaceable.place(
                                constraints.maxWidth - primaryPlaceable.width - secondaryPlaceable.width - gapPx,
                                0
                            )
                            primaryPlaceable.place(constraints.maxWidth - primaryPlaceable.width, 0)
                        }
                    }
                }
            } else {
                // The row placeables are discarded, and both buttons are measured again against
                // the full incoming constraints.
                verticalLayout(layoutData, layoutData.secondaryButton, constraints)
            }
        }
    }
}

/**
 * Compute the layout constraints.
 */
private fun SubcomposeMeasureScope.computeButtonConstraints(
    brireLinLayoutData: BrireLinLayoutData,
    constraints: Constraints
): Pair<Constraints, Constraints?> {
    // apply size policies
    if (brireLinLayoutData.secondaryButton == null) {
        // minWidth 0 lets the lone primary button take less than the full width.
        return constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth) to null
    }

    val primaryWeight = brireLinLayoutData.primaryButton.weight
    val secondaryWeight = brireLinLayoutData.secondaryButton.weight

    if (primaryWeight != null && secondaryWeight != null) {
        // respect weights
        val gapPx = brireLinLayoutData.placement.spacing.roundToPx()
        val wTotal = (primaryWeight + secondaryWeight)
        // Setting minWidth equal to maxWidth below forces exact widths. For example, maxWidth 400,
        // an 8 px gap and weights 1 and 1 give 392 / 2 = 196 px each. toInt truncates fractional
        // widths, and coerceAtLeast(0) stops a gap wider than the space from producing negative
        // widths.
        val wQuantum = (constraints.maxWidth - gapPx) / wTotal
        val wPrimary = (primaryWeight * wQuantum).toInt().coerceAtLeast(0)
        val wSecondary = (secondaryWeight * wQuantum).toInt().coerceAtLeast(0)
        return constraints.copy(minWidth = wPrimary, maxWidth = wPrimary) to constraints.copy(minWidth = wSecondary, maxWidth = wSecondary)
    } else {
        // ignore weights
        val halfWidth = ((constraints.maxWidth - brireLinLayoutData.placement.spacing.roundToPx()) / 2).coerceAtLeast(0)
        return constraints.copy(
            minWidth = 0, maxWidth = halfWidth
        ) to
                constraints.copy(
                    minWidth = 0, maxWidth = halfWidth
                )
    }
}

/**
 * Stacks both buttons vertically in the order given by the layout data's alignment.
 */
private fun SubcomposeMeasureScope.verticalLayout(
    brireLinLayoutData: BrireLinLayoutData,
    secondaryButton: BrireLinLayoutData.ButtonData,
    constraints: Constraints
): MeasureResult {
    // In the stack each button may use the full width and is always fluid, whatever its weight.
    val primaryPlaceable = subcompose(LayoutSlot.PrimaryVertical) {
        PrimaryButton(brireLinLayoutData, WidthMode.Fluid)
    }.first().measure(constraints)
    val secondaryPlaceable = subcompose(LayoutSlot.SecondaryVertical) {
        SecondaryButton(secondaryButton, brireLinLayoutData.size, WidthMode.Fluid)
    }.first().measure(
        constraints
    )
    val gapPx = brireLinLayoutData.alignment.gap.roundToPx()
    return layout(
        constraints.maxWidth,
        primaryPlaceable.height + secondaryPlaceable.height + gapPx
    ) {
        // The layout height is the sum of both button heights plus the gap; the alignment only
        // decides which button goes on top.
        when (brireLinLayoutData.alignment) {
            is BrireLinLayoutData.AlignmentVertical.PrimaryFirst -> {
                primaryPlaceable.place(
                    0,
                    0
                )
                secondaryPlaceable.place(0, primaryPlaceable.height + gapPx)
            }

            is BrireLinLayoutData.AlignmentVertical.SecondaryFirst -> {
                secondaryPlaceable.place(
                    0,
                    0
                )
                primaryPlaceable.place(0, secondaryPlaceable.height + gapPx)
            }

        }
    }
}

/**
 * The reference button has a one-character label, no icon and the shared size. It is measured but
 * never placed, so its empty onClick is never reachable.
 */
@Composable
private fun BaselineButton(
    brireLinLayoutData: BrireLinLayoutData,
) {
    PieButton(
        "A",
        ButtonVariant2.Primary,
        Modifier,
        size = brireLinLayoutData.size,
        onClick = {}
    )
}

@Composable
private fun PrimaryButton(
    brireLinLayoutData: BrireLinLayoutData,
    widthMode: WidthMode
) {
    // The size comes from the layout data rather than the button data, so both buttons and the
    // reference button share one size.
    PieButton(
        label = brireLinLayoutData.primaryButton.leading.label,
        variant = brireLinLayoutData.primaryButton.variant,
        modifier = brireLinLayoutData.primaryButton.modifier,
        icon = brireLinLayoutData.primaryButton.icon,
        size = brireLinLayoutData.size,
        onClick = brireLinLayoutData.primaryButton.leading.onClick,
        widthMode = widthMode,
    )
}

@Composable
private fun SecondaryButton(
    secondaryButton: BrireLinLayoutData.ButtonData,
    size: ButtonSize2, widthMode: WidthMode
) {
    // SecondaryButton takes its button data and size separately because verticalLayout receives
    // the secondary button as a non-null parameter.
    PieButton(
        secondaryButton.leading.label,
        secondaryButton.variant,
        secondaryButton.modifier,
        icon = secondaryButton.icon,
        size = size,
        onClick = secondaryButton.leading.onClick,
        widthMode = widthMode,
    )
}
