package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icons.drawable
import theme.AssistantTheme

/**
 * A small visual tag primitive used to display short informational messages.
 *
 * ###Visual Structure
 *
 * The tag consists of:
 * - Background container using the themed tertiary container color, clipped to the large shape
 * - Leading icon (check-circle style)
 * - Horizontally arranged label text
 *
 * ###Behavior
 *
 * This composable is intentionally stateless and only renders:
 * - A leading icon (bullet/check indicator)
 * - The provided [label] text
 *
 * It does not mutate any external state.
 *
 * ###Testing
 *
 * Test tags:
 * - "Pie::Tag::Icon::Leading" → leading icon
 * - "Pie::Tag::Label" → label text
 *
 * These tags are exposed for UI testing.
 *
 * ### Parameters
 * @param [label] Display text that describes this tag and draws user attention
 */
@Composable
internal fun RecommendationTag(label: String) {
    val icon = drawable.ic_pie_functionality_check_circle_filled

    // The height is fixed at 24dp, so labels should stay short and on one line. Clip comes before
    // background so the fill takes the rounded shape. Padding comes after background so the insets
    // are filled too.
    Row(
        modifier = Modifier
            .height(24.dp)
            .wrapContentWidth()
            .clip(AssistantTheme.shapes.large)
            .background(AssistantTheme.colors.tertiaryContainer)
            .padding(start = 8.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 4dp end padding is the only gap between the icon and the label.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp).testTag("Pie::Tag::Icon::Leading"),
            tint = AssistantTheme.colors.primary
        )
        Text(
            modifier = Modifier.testTag("Pie::Tag::Label"),
            text = label,
            color = AssistantTheme.colors.onSurfaceVariant,
            style = AssistantTheme.typography.h5()
        )
    }
}
