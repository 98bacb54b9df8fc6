/*
 * Draws a message bubble as an elevated card in the theme's bubble colour, with the caller's
 * content in a padded column. Only the start-side corners change with the list position, so
 * consecutive bubbles can join up. The end-side corners always stay rounded at 16 dp.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeValues

@Composable
fun AssistantMessageBubble(
    modifier: Modifier = Modifier,
    weight: Float = 0.9f,
    position: ListItemPosition = ListItemPosition.SINGLE,
    padding: Dp = 12.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val rounded = 16.dp
    val flat = 0.dp
    // FIRST and SINGLE round only the top-start corner, LAST rounds only the bottom-start corner,
    // MIDDLE rounds neither and NONE rounds both.
    val (topStart, bottomStart) = when (position) {
        ListItemPosition.FIRST -> Pair(rounded, flat)
        ListItemPosition.MIDDLE -> Pair(flat, flat)
        ListItemPosition.LAST -> Pair(flat, rounded)
        ListItemPosition.SINGLE -> Pair(rounded, flat)
        ListItemPosition.NONE -> Pair(rounded, rounded)
    }

    val shape = ThemeValues.shapes.messageBubble.copy(
        topStart = CornerSize(topStart),
        topEnd = CornerSize(rounded),
        bottomEnd = CornerSize(rounded),
        bottomStart = CornerSize(bottomStart)
    )

    // A weight of 0.9 makes the card span 90% of the available width; a weight of zero or below
    // sizes the card to its content instead.
    val cardModifier = if (weight > 0f) {
        modifier.fillMaxWidth(weight)
    } else {
        modifier.wrapContentWidth()
    }

    ElevatedCard(
        modifier = cardModifier,
        shape = shape,
        colors = CardDefaults.elevatedCardColors(
            containerColor = ThemeValues.colors.messageBubble
        )
    ) {
        // The padding is applied inside the card, so the default 12 dp insets the content from the
        // bubble's edges.
        Column(modifier = Modifier.padding(padding)) {
            content()
        }
    }
}
