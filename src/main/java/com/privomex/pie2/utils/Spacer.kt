/*
 * Adds a Spacer overload that takes a height, applied after any modifier the caller passes.
 */
package com.privomex.pie2.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun Spacer(height: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.height(height))
}
