/*
 * Draws the downward-arrow vector icon with a localized content description for the scroll-down
 * control. It takes no parameters, so size and tint come from Icon's defaults.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.pie.PieDrawableIds
import resources.AssistantStrings

internal object ScrollDownIconContent {
    @Composable
    internal fun render() {
        Icon(
            imageVector = ImageVector.vectorResource(
                id = PieDrawableIds.ic_pie_arrow_arrow_down
            ),
            contentDescription =
                stringResource(id = AssistantStrings.assistant_chat_scroll_down_cd),
        )
    }
}
