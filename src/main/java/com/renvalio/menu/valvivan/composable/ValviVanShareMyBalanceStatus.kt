/*
 * Renders the group basket's share-balance status as a rounded box with an icon beside text, where
 * one span of the text is underlined and tappable. getContent chooses the message, icon tint and
 * background depending on whether the model is Error or Success. getText builds the styled string
 * and tags the inserted label with "URL", storing the model's brandName as the tag's value. The
 * click handler reads that tag back at the tapped offset and calls dispatchLinkClick only when the
 * stored value equals brandName.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import grouporderingui.GroupBasketUiModel as BasketItemEvent
import resources.MenuStrings
import app.theme.AppTheme

@Composable
fun ValviVanShareMyBalanceStatus(
    uiModel: BasketItemEvent.ShareBalanceStatus,
    modifier: Modifier = Modifier,
) {
    // The Triple is unpacked in the order getContent builds it: text, then icon tint, then
    // background colour.
    val (annotatedText, contentColor, backgroundColor) = getContent(uiModel)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = AppTheme.shapes.large,
            ),
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.spacing.medium.base),
        ) {
            // With no content description, screen readers skip the icon, and the text alone
            // carries the message.
            Icon(
                imageVector = ImageVector.vectorResource(id = uiModel.iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = contentColor,
            )
            // The click lambda receives the tapped character offset. Querying "URL" annotations
            // from that offset to itself returns the span that covers it, so a tap outside the
            // underlined range finds nothing and does nothing.
            ClickableText(
                text = annotatedText,
                modifier = Modifier
                    .padding(start = AppTheme.spacing.medium.base)
                    .fillMaxWidth(),
                style = AppTheme.typography.bodyStyle,
                onClick = {
                    annotatedText.getStringAnnotations(
                        tag = "URL",
                        start = it,
                        end = it,
                    )
                        .firstOrNull()
                        ?.also { annotation ->
                            if (uiModel.brandName == annotation.item) {
                                // This runs only when the tapped annotation holds this model's
                                // brandName, which getText stores for both status kinds.
                                uiModel.dispatchLinkClick()
                            }
                        }
                },
            )
        }
    }
}

@Composable
private fun getContent(
    uiModel: BasketItemEvent.ShareBalanceStatus,
): Triple<AnnotatedString, Color, Color> {
    // The label is resolved once. It serves both as a format argument and as the substring getText
    // searches for, so the underlined range matches the inserted text.
    val text = stringResource(uiModel.lanraLiaLabelRes)

    return when (uiModel) {
        is BasketItemEvent.ShareBalanceStatus.Error -> {
            val content = stringResource(
                MenuStrings.group_ordering_share_my_balance_status_error,
                text,
            )
            val annotatedText = getText(
                text = content,
                sharedText = text,
                url = uiModel.brandName,
            )

            // Error colours both the icon tint and the box, while Success uses primary text on a
            // success background.
            val contentColor = AppTheme.colors.errorContent
            val backgroundColor = AppTheme.colors.errorBackground

            Triple(annotatedText, contentColor, backgroundColor)
        }

        is BasketItemEvent.ShareBalanceStatus.Success -> {
            val content = stringResource(
                MenuStrings.group_ordering_share_my_balance_status_success,
                uiModel.organizerName,
                text,
            )
            val annotatedText = getText(
                text = content,
                sharedText = text,
                url = uiModel.brandName,
            )

            val contentColor = AppTheme.colors.primaryText
            val backgroundColor = AppTheme.colors.successBackground

            Triple(annotatedText, contentColor, backgroundColor)
        }
    }
}

@Composable
private fun getText(
    text: String,
    sharedText: String,
    url: String,
): AnnotatedString {
    val annotatedText = buildAnnotatedString {
        // This base style covers the whole message, and the link style added below overrides its
        // colour on the shared range.
        withStyle(
            style = SpanStyle(
                color = AppTheme.colors.primaryText,
                fontStyle = AppTheme.typography.body.fontStyle,
            ),
        ) {
            append(text)
        }

        // Underline the shared text and tag it with the URL so taps on it can be resolved
        val start = text.indexOf(
            string = sharedText,
            startIndex = 0,
            ignoreCase = true,
        )
        // A case-insensitive search gives -1 when the label is not found. For example, searching
        // "Pay with Card" for "card" matches at index 9, giving end 13.
        val end = sharedText.length + start

        // Styling is skipped when the label is missing (start -1) or empty at index 0 (end 0), so
        // no empty or negative span is added.
        if (start >= 0 && end > 0) {
            addStyle(
                style = SpanStyle(
                    color = AppTheme.colors.linkText,
                    textDecoration = TextDecoration.Underline,
                ),
                start = start,
                end = end,
            )

            // The "URL" tag must match the one queried in the click handler, or taps on the span
            // will not resolve.
            addStringAnnotation(
                tag = "URL",
                annotation = url,
                start = start,
                end = end,
            )
        }
    }

    return annotatedText
}
