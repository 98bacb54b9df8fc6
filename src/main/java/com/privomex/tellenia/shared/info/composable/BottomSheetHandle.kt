/*
 * Draws the drag handle at the top of a bottom sheet: a full-width container with 8 dp padding
 * above and below, holding a 32 by 4 dp bar whose colour and shape come from the app theme.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
internal fun BottomSheetHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The child's align(Center) overrides the parent's TopStart alignment, so the bar is
        // centred horizontally.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 32.dp, height = 4.dp)
                .background(color = AppTheme.colors.handleBackground, shape = AppTheme.shapes.handle),
        )
    }
}
