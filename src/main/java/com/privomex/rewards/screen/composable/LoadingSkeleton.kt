/*
 * Overlays a shimmering placeholder on any element while LocalIsLoading is true, through a
 * Modifier extension.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.theme.AppTheme
import common.LocalIsLoading

/**
 * composed lets the modifier read LocalIsLoading and invoke the composable shape lambda, which
 * defaults to the theme's standard shape.
 */
fun Modifier.displayInLoadingSkeleton(shape: @Composable () -> Shape = { AppTheme.shapes.standard }): Modifier = composed {
    placeholder(
        visible = LocalIsLoading.current,
        shape = shape(),
        highlight = PlaceholderHighlight.shimmer())
}
