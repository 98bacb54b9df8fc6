/*
 * Builds the deposit info line from the subtitle text up to its placeholder, a space, the
 * underlined link text carrying a URL annotation, and a closing period.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import ei.R

@Composable
fun depositInfoAnnotatedString() =
    buildAnnotatedString {
        // Only the text before the "%1$s" placeholder is kept; the link text follows it
        append(stringResource(id = R.string.customer_details_form_label_deposit_info_subtitle_ie).split("%1\$s")[0])
        append(" ")
        // A click handler can find the link's character range by looking up the TAG_TEXT_URL tag.
        pushStringAnnotation(tag = "TAG_TEXT_URL", annotation = "TAG_TEXT_URL")
        withStyle(
            style =
                SpanStyle(
                    textDecoration = TextDecoration.Underline,
                ),
        ) {
            append(
                stringResource(
                    id = R.string.customer_details_form_label_deposit_info_link_text_ie,
                ),
            )
        }
        // Ends the annotation so that the trailing period is not part of the link range.
        pop()
        append(".")
    }
