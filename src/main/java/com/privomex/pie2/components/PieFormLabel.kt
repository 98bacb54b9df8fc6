/*
 * Lays out a form label row with the label text, optional "optional" text and trailing supporting
 * content, using sizes, colors and styles from PieFormLabelTokens. The inner start Row is
 * weighted, so it takes the space the trailing content leaves over. The trailing content is chosen
 * by SupportingText subtype: a count/limit counter, custom text or nothing. The counter and custom
 * text set a content description and a live region. The counter text and its announcement both
 * switch to error handling once the count exceeds the limit.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.privomex.pie2.utils.applyPieDefaults
import com.privomex.pie2.utils.clearAndSetSemanticsIf
import com.privomex.pie2.utils.getNoOpAction
import com.privomex.pie2.utils.resetTextStyle

@Composable
public fun PieFormLabel(data: FormLabelData, modifier: Modifier = Modifier) {
    // Forwards to the full overload with isError set to false.
    PieFormLabel(data, modifier, isError = false)
}

@Composable
public fun PieFormLabel(data: FormLabelData, modifier: Modifier = Modifier, isError: Boolean = false) {
    val tokens = PieFormLabelTokens
    Row(
        modifier
            .padding(tokens.containerPaddingValues)
            .fillMaxWidth()
            .applyPieDefaults(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // START SECTION: Regular text + Optional-text
        Row(
            Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Using fill = false lets the label shrink and wrap when space is short, but it takes
            // only the width it needs, so the optional text sits right after it.
            val textLabelModifier = Modifier
                .weight(1f, fill = false)
                .testTag("Pie::FormLabel::Text")
            val textColorLabel = tokens.colors.labelColor
            // The label color stays labelColor in both states. Only the style changes, passing
            // through resetTextStyle when isError is true.
            val textStyleLabel =
                if (!isError) tokens.labelTextStyle else tokens.labelTextStyle.resetTextStyle()
            Text(
                modifier = textLabelModifier,
                text = data.text,
                color = textColorLabel,
                style = textStyleLabel,
            )

            // The optional text is drawn only when data.optional is non-null.
            data.optional?.let { optionalText ->
                val optionalTextModifier = Modifier
                    .padding(tokens.optionalPadding)
                    .testTag("Pie::FormLabel::Optional")
                val optionalTextColor = tokens.colors.contentColor
                val optionalTextStyle =
                    if (!isError) tokens.contentTextStyle else tokens.contentTextStyle.resetTextStyle()
                Text(
                    modifier = optionalTextModifier,
                    text = optionalText,
                    color = optionalTextColor,
                    style = optionalTextStyle,
                )
            }
        }

        // END SECTION: Supporting-Text
        val supportingText = data.trailingContent
        // This sits outside the weighted inner Row, so it keeps its own width at the end of the
        // row.
        TrailingContent(
            supportingText = supportingText,
            modifier = Modifier
                .padding(tokens.trailingPadding)
                .testTag("Pie::FormLabel::Trailing"),
        )
    }
}

@Composable
private fun TrailingContent(
    supportingText: SupportingText,
    modifier: Modifier = Modifier,
) {
    val tokens = PieFormLabelTokens
    // NoneText emits no Text; it only calls the function that getNoOpAction returns.
    when (supportingText) {
        is SupportingText.CharacterCounter -> {
            val counterTextModifier = modifier.semantics {
                applyCounterSemantics(supportingText)
            }
            val textColor = tokens.colors.contentColor
            val textStyle = tokens.contentTextStyle
            Text(
                modifier = counterTextModifier,
                text = supportingText.toText(),
                color = textColor,
                style = textStyle,
            )
        }

        is SupportingText.CustomText -> {
            // A non-null description sets the content description and live region. Otherwise the
            // modifier goes through clearAndSetSemanticsIf(true) instead.
            val description = supportingText.getContentDescription()
            val textModifier =
                if (description != null) {
                    modifier.semantics {
                        contentDescription = description
                        liveRegion = supportingText.getLiveRegionMode()
                    }
                } else {
                    modifier.clearAndSetSemanticsIf(true)
                }
            Text(
                modifier = textModifier,
                text = supportingText.getText(),
                color = tokens.colors.contentColor,
                style = tokens.contentTextStyle,
            )
        }

        is SupportingText.NoneText ->
            getNoOpAction()()
    }
}

/**
 * A count equal to the limit counts as under it. For example, count 10 with limit 10 passes 10 to
 * the under-limit description politely. Count 12 with limit 10 passes the excess of 2 to the
 * over-limit description assertively.
 */
private fun SemanticsPropertyReceiver.applyCounterSemantics(counter: SupportingText.CharacterCounter) {
    if (counter.getCount() <= counter.getLimit()) {
        contentDescription = counter.getUnderLimitDescription()(counter.getCount())
        liveRegion = LiveRegionMode.Polite
    } else {
        contentDescription = counter.getOverLimitDescription()(counter.getCount() - counter.getLimit())
        liveRegion = LiveRegionMode.Assertive
    }
}

/**
 * Turns the content text style, with the content color applied, into a span style for the counter
 * text.
 */
@get:Composable
private val contentSpanStyle: SpanStyle
    get() = PieFormLabelTokens.contentTextStyle
        .copy(color = PieFormLabelTokens.colors.contentColor)
        .toSpanStyle()
/**
 * Matches contentSpanStyle except for errorColor, so nesting it inside the content span changes
 * only the color.
 */
private val errorSpanStyle: SpanStyle
    @Composable
    get() = contentSpanStyle.copy(color = PieFormLabelTokens.colors.errorColor)

/**
 * Builds "count/limit" in the content style. For example, count 12 with limit 10 gives "12/10"
 * with "12" in the error color, and count 5 with limit 10 gives "5/10" with no error span.
 */
@Composable
private fun SupportingText.CharacterCounter.toText(): AnnotatedString =
    buildAnnotatedString {
        withStyle(contentSpanStyle) {
            if (getCount() > getLimit()) {
                withStyle(errorSpanStyle) {
                    append(getCount().toString())
                }
            } else {
                append(getCount().toString())
            }
            append("/")
            append(getLimit().toString())
        }
    }
