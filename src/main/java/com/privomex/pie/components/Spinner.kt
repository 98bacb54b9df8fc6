package com.privomex.pie.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.semantics.spinner

/**
 * PIE Design System - CircularSpinner Component
 */

/**
 * PieSpinner - Circular progress indicator with token-based styling
 *
 * Features:
 * - Styling from PieSpinnerTokens
 * - CircularProgressIndicator backing component
 * - Semantics applied from size, variant and label
 *
 * @param size Size of the spinner (automatically applied from PieSpinnerTokens)
 * @param variant Visual variant (automatically styled by design tokens)
 * @param modifier Applied to the underlying CircularProgressIndicator
 * @param label Accessibility label for the spinner semantics (optional)
 */
@Composable
fun PieSpinner(
    size: Size,
    variant: Variant,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    // With no progress value this is the indeterminate indicator. spinner gets the caller's
    // modifier already chained with the token size. Colour and stroke width come from the tokens
    // for variant and size.
    CircularProgressIndicator(
        modifier = modifier.size(PieSpinnerTokens.size(size)).spinner(
            size,
            variant,
            label,
        ),
        color = PieSpinnerTokens.color(variant),
        strokeWidth = PieSpinnerTokens.strokeWidth(size),
    )
}
