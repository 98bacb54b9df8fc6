package com.privomex.pie2.utils

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.graphics.Shape

/** The theme's rounded corner shape as a plain [Shape] for shadows and backgrounds. */
fun roundedShape(shape: CornerBasedShape): Shape = shape
