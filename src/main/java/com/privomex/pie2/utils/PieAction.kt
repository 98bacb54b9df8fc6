package com.privomex.pie2.utils

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize

/** An action a control runs, with the description screen readers read for it. */
data class PieAction(val contentDescription: String, val onClick: () -> Unit)

/** The shape with only its top corners rounded, for a sheet's top edge. */
fun CornerBasedShape.toTopShape(): CornerBasedShape = copy(bottomStart = CornerSize(0), bottomEnd = CornerSize(0))
