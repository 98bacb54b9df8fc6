package com.privomex.pie2.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape

/**
 * Draws the elevation's shadows under the shape.
 */
fun Modifier.pieShadow(shadows: List<Shadow>, shape: Shape = RectangleShape): Modifier = applyShadows(shadows, shape)
