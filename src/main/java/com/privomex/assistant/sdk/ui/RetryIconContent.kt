/*
 * Supplies a composable refresh icon labelled "Retry" for accessibility services; it handles no
 * clicks, so callers must attach any retry action themselves.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.pie.PieDrawableIds

internal object RetryIconContent {
    @Composable
    fun renderRetryIcon() {
        Icon(
            imageVector = ImageVector.vectorResource(
                id = PieDrawableIds.ic_pie_functionality_refresh
            ),
            contentDescription = "Retry",
        )
    }
}
