/*
 * Renders a form label row with the main label, optional secondary text after it, and a trailing
 * slot chosen by a CounterDescription. The outer Row pads, fills the width and aligns its children
 * to the bottom. An inner weighted Row holds the label texts, so the trailing content keeps its
 * natural width at the end. The trailing slot either shows nothing, shows custom text with
 * optional accessibility semantics, or shows a character counter whose colour and spoken
 * description change once the count passes the limit.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.privomex.pie.utils.clearAndSetSemantics
import com.privomex.pie.utils.componentRoot
import com.privomex.pie.utils.noOpAction

/**
 * Primary composable that renders form label context.
 */
@Composable
public fun PieFormLabel(
    text: String,
    modifier: Modifier = Modifier,
    optionalText: String? = null,
    trailingContent: CounterDescription = CounterDescription.None,
) {
    Row(
        modifier = modifier
            .padding(FormLabelDefaults.containerPaddingValues)
            .fillMaxWidth()
            .componentRoot(),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Weighted children of a Row are measured after unweighted ones, so the trailing content
        // gets its width first and this row takes what is left.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Bottom,
        ) {
            // With fill = false the label shrinks when it is long but does not stretch when it is
            // short, so the optional text stays right beside it.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag(tag = "Pie::FormLabel::Text"),
                color = FormLabelDefaults.colors.labelColor,
                style = FormLabelDefaults.labelTextStyle,
            )

            // Only a null value hides the optional text, so an empty string still renders its
            // padding.
            if (optionalText != null) {
                Text(
                    text = optionalText,
                    modifier = Modifier
                        .padding(FormLabelDefaults.optionalPadding)
                        .testTag(
                            tag = "Pie::FormLabel::Optional",
                        ),
                    color = FormLabelDefaults.colors.contentColor,
                    style = FormLabelDefaults.contentTextStyle,
                )
            }
        }

        TrailingContent(
            trailingContent,
            modifier = Modifier.padding(FormLabelDefaults.trailingPadding).testTag(tag = "Pie::FormLabel::Trailing"),
        )
    }
}

@Composable
private fun TrailingContent(
    trailingContent: CounterDescription,
    modifier: Modifier = Modifier,
) {
    // None emits no UI.
    when (trailingContent) {
        is CounterDescription.None -> noOpAction
        is CounterDescription.Custom -> {
            val description = trailingContent.contentDescription
            Text(
                text = trailingContent.text,
                modifier = if (description != null) {
                    modifier.semantics {
                        contentDescription = description
                        liveRegion = trailingContent.liveRegionMode
                    }
                } else {
                    modifier.clearAndSetSemantics(true)
                },
                color = FormLabelDefaults.colors.contentColor,
                style = FormLabelDefaults.contentTextStyle,
            )
        }
        is CounterDescription.CharacterCounter ->
            Text(
                text = trailingContent.toText(),
                modifier = modifier.semantics {
                    val count = trailingContent.count
                    // The limit itself counts as under the limit; for example, count 12 with limit
                    // 10 takes the else branch and passes 2, the excess, with an assertive
                    // announcement.
                    if (count <= trailingContent.limit) {
                        contentDescription = trailingContent.underLimitContentDescription(count)
                        liveRegion = LiveRegionMode.Polite
                    } else {
                        contentDescription = trailingContent.overLimitContentDescription(count - trailingContent.limit)
                        liveRegion = LiveRegionMode.Assertive
                    }
                },
                color = FormLabelDefaults.colors.contentColor,
                style = FormLabelDefaults.contentTextStyle,
            )
    }
}

/**
 * These getters are composable because they read theme colours during composition, and they are
 * rebuilt on each read.
 */
private val contentSpanStyle: SpanStyle
    @Composable get() = FormLabelDefaults.contentTextStyle.copy(color = FormLabelDefaults.colors.contentColor).toSpanStyle()

private val errorSpanStyle: SpanStyle
    @Composable get() = contentSpanStyle.copy(color = FormLabelDefaults.colors.errorColor)

@Composable
private fun CounterDescription.CharacterCounter.toText(): AnnotatedString {
    return buildAnnotatedString {
        withStyle(contentSpanStyle) {
            // The error span is nested inside the content span and overrides only its colour, so
            // 12 with limit 10 renders "12" in the error colour and "/10" in the content colour.
            if (count > limit) {
                withStyle(errorSpanStyle) {
                    append(count.toString())
                }
            } else {
                append(count.toString())
            }
            append("/")
            append(limit.toString())
        }
    }
}
