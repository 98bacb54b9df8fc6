package com.privomex.pie2.utils

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A square gap of [size], in a row or a column alike. */
@Composable
fun PieSpacer(size: Dp) = androidx.compose.foundation.layout.Spacer(Modifier.size(size))
