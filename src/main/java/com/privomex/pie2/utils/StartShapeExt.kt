package com.privomex.pie2.utils

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape

/** The shape with its start corners kept and its end corners square, for a bar that starts a container. */
fun RoundedCornerShape.applyStartPadding(): RoundedCornerShape =
    copy(topEnd = CornerSize(0), bottomEnd = CornerSize(0))
