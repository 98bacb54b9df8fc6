/*
 * Supplies the navigation-bar insets, limited to the bottom side, for padding a sheet.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.runtime.Composable

object SheetPaddingProvider
{
    // This is a composable getter, so it can only be read during composition.
    val sheetPadding: WindowInsets
        @Composable
        get() = WindowInsets.navigationBars
            .only(WindowInsetsSides.Bottom)
}
