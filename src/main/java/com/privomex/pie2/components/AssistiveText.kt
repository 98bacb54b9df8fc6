/*
 * Lays out an assistive message as one row: an icon chosen by the message's variant, if there is
 * one, followed by the message text. The icon tint and the text color both come from the same
 * token lookup for that variant, so the two always match.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.semantics2.assistiveText

@Composable
fun PieAssistiveText(
    data: AssistiveTextData,
    modifier: Modifier = Modifier,
) {
    val tokens = PieAssistiveTextTokens

    // The caller's modifier is applied first, so anything it sets sits outside the token padding.
    Row(
        modifier = modifier
            .padding(tokens.containerPaddingValues)
            .assistiveText(data.variant),
        horizontalArrangement = Arrangement.spacedBy(tokens.contentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VariantIcon(data.variant)

        Text(
            text = data.text,
            modifier = Modifier.testTag("Pie::AssistiveText::Text"),
            color = tokens.color(data.variant),
            style = tokens.textStyle,
        )
    }
}

@Composable
private fun VariantIcon(
    variant: AssistiveTextVariant,
) {
    val tokens = PieAssistiveTextTokens
    // If no icon exists for the variant, nothing is drawn here and the row holds only the text,
    // with no gap before it.
    tokens.getIcon(variant)?.let { iconId ->
        Icon(
            icon = resourceIcon(iconId)
                .tint(tokens.color(variant)),
            modifier = Modifier
                .size(tokens.iconSize)
                .testTag("Pie::AssistiveText::Icon")
        )
    }
}
