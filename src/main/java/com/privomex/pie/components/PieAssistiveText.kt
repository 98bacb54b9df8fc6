package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.semantics.assistiveText
import app.semantics.tokenSemantics

/**
 * The Assistive text component is used to display supporting information,
 * hints, success messages, or error messages related to user inputs or actions.
 * This component can guide users, provide useful context, or indicate the outcome of their actions.
 *
 * @see PieAssistiveTextTokens for default values
 */
@Composable
fun PieAssistiveText(
    text: String,
    modifier: Modifier = Modifier,
    variant: ResultStatus = ResultStatus.Default,
) {
    // The caller's modifier gets the container padding first, then goes through assistiveText
    // together with the variant.
    Row(
        modifier = modifier.padding(PieAssistiveTextTokens.containerPaddingValues).assistiveText(
            variant = variant
        ),
        horizontalArrangement = Arrangement.spacedBy(PieAssistiveTextTokens.contentSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon goes first so it sits at the start, aligned to the top of the text when it
        // wraps.
        VariantIcon(variant)
        // Text and icon both use getColor(variant), so they always share one colour.
        Text(
            text = text,
            modifier = Modifier.testTag("Pie::AssistiveText::Text"),
            color = PieAssistiveTextTokens.color(variant),
            style = PieAssistiveTextTokens.textStyle
        )
    }
}

// Shows the icon of the variant, if it has one.
@Composable
private fun VariantIcon(variant: ResultStatus) {
    // A null icon emits nothing, leaving the text as the only child, so spacedBy adds no gap
    // before it.
    PieAssistiveTextTokens.getIcon(variant)?.let { icon ->
        Icon(
            modifier = Modifier
                .size(PieAssistiveTextTokens.iconSize)
                .testTag("Pie::AssistiveText::Icon")
                .tokenSemantics(icon = icon),
            icon = IconDescriptor.DecorativeIcon(icon).tint(PieAssistiveTextTokens.color(variant)),
        )
    }
}
