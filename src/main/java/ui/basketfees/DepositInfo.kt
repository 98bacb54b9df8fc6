/*
 * Renders a deposit section with a fixed localized title and a body whose optional trailing link
 * text opens a given URL. buildDepositInfoText marks the link text with a string annotation.
 * ClickableText reports the tapped character offset, and url opens infoUrl only when that offset
 * falls inside the annotated range, so both functions must use the same tag.
 */
package ui.basketfees

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import app.theme.AppDimensions
import app.theme.AppTheme
import resources2.MenuStrings

/**
 * Shows deposit information, with an optional link text that opens the info URL when clicked.
 */
@Composable
fun DepositInfo(
    /** The body text to display. */
    bodyText: String,
    /** The text representing the URL. */
    bodyUrlText: String,
    /** The info URL. */
    infoUrl: String,
    /**
     * Optional composable modifier parameter (defaults to `Modifier`).
     */
    modifier: Modifier = Modifier,
) {
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = modifier.padding(horizontal = AppDimensions.contentSpacing.size, vertical = 0.dp),
    ) {
        Text(
            stringResource(MenuStrings.menu_deposit),
            modifier = Modifier
                .padding(top = AppDimensions.sectionSpacing.size, bottom = AppDimensions.contentSpacing.size)
                .testTag("TAG_DEPOSIT_TITLE"),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.onSurface
        )
        val text = buildDepositInfoText(bodyText, bodyUrlText)
        val clickableTextStyle =
            AppTheme.typography.body.copy(color = AppTheme.colors.onSurface)
        // Keyed on text, uriHandler and infoUrl, remember keeps one lambda across recompositions
        // and makes a new one when any key changes, so a click never uses a stale URL.
        val onClickHandler = remember(text, uriHandler, infoUrl) {
            { offset: Int ->
                url(
                    text,
                    uriHandler,
                    infoUrl,
                    offset
                )
            }
        }

        ClickableText(
            text = text,
            style = clickableTextStyle,
            modifier = Modifier
                .padding(bottom = AppDimensions.sectionSpacing.size)
                .testTag("TAG_DEPOSIT_INFO_BODY"),
            onClick = onClickHandler
        )
    }
}

/**
 * It runs in composition, where it reads AppTheme colors for the link style. With an empty
 * bodyUrlText the result is just bodyText with no annotation, so taps open nothing. For example,
 * "Deposit applies" with "Learn more" gives "Deposit applies Learn more.".
 */
@Composable
private fun buildDepositInfoText(bodyText: String, bodyUrlText: String): AnnotatedString {
    return buildAnnotatedString {
        // Body text.
        append(bodyText)

        // Appends the link text.
        if (bodyUrlText.isNotEmpty()) {
            append(" ")
            // The annotation covers only what is appended before pop, so the space and the final
            // period cannot be clicked.
            pushStringAnnotation(
                tag = "TAG_DEPOSIT_INFO_LINK",
                annotation = "TAG_DEPOSIT_INFO_LINK",
            )
            withStyle(
                style = SpanStyle(
                    color = AppTheme.colors.primary,
                    textDecoration = TextDecoration.Underline,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append(bodyUrlText)
            }
            pop()
            append(".")
        }
    }
}

private fun url(
    text: AnnotatedString,
    uriHandler: UriHandler,
    infoUrl: String,
    offset: Int,
) {
    // Passing the same offset as start and end returns the annotations that cover the tapped
    // character; taps on plain body text find none and do nothing.
    text.getStringAnnotations(tag = "TAG_DEPOSIT_INFO_LINK", start = offset, end = offset)
        .firstOrNull()
        ?.let {
            uriHandler.openUri(infoUrl)
        }
}
