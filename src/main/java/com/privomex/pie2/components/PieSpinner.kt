/*
 * Draws a circular progress indicator whose size, colour and stroke width come from
 * PieSpinnerTokens for the given size and colour style, with spinner semantics (size, variant and
 * optional label) applied to the caller's modifier after the size.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.semantics2.spinner

@Composable
internal fun PieSpinner(size: ComponentSize, variant: ColorStyle, modifier: Modifier = Modifier, label: String? = null) =
    CircularProgressIndicator(
        modifier =
            modifier
                .size(PieSpinnerTokens.size(size))
                .spinner(size, variant, label),
        color = PieSpinnerTokens.color(variant),
        strokeWidth = PieSpinnerTokens.strokeWidth(size),
    )
