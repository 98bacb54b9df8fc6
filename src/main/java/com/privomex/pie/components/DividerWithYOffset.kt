package com.privomex.pie.components

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The design system's divider drawn one pixel up, so it sits on the edge of the section above it. */
@Composable
fun DividerWithYOffset(modifier: Modifier = Modifier) = PieDivider(modifier = modifier.offset(y = (-1).dp))
