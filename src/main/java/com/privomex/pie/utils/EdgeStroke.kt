package com.privomex.pie.utils

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/**
 * One zero value shared by both helpers for the corners they square off.
 */
private val borderStroke = CornerSize(0.dp)

// Squares off the end corners, so only the start corners keep their shape.
fun CornerBasedShape.withStartBorder(): CornerBasedShape = copy(
    topEnd = borderStroke, bottomEnd = borderStroke
)

// Squares off the bottom corners, so only the top corners keep their shape.
fun CornerBasedShape.withTopBorder(): CornerBasedShape = copy(
    bottomEnd = borderStroke, bottomStart = borderStroke
)
