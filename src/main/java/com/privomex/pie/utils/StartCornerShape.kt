package com.privomex.pie.utils

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/** [shape] with only its start corners rounded: the end corners are square. */
fun startCornerShape(shape: CornerBasedShape): CornerBasedShape =
    shape.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
