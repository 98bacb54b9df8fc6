/*
 * Draws a company information section in Jetpack Compose from a DisplayColophon. ColophonSection
 * stacks a title, an address block, email and fax lines, register and VAT lines, and then up to
 * three optional link rows, in a fixed order. Optional values that are null are left out. Link
 * taps never open anything here; each tap passes a string back to a callback supplied by the
 * caller. Label and value rows share SpannableText, and both annotated links share
 * ClickableUrlText, which fires only when the tap lands on the tagged span.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.privomex.pie.components.Divider
import model.DisplayAddress
import model.DisplayColophon
import resources.R
import theme.WidgetsTheme
import app.theme.AppTheme

/**
 * The email comes from its own parameter, not from displayColophon, and brandResourceString is
 * used only inside the learn-more row. Each optional trailing row brings its own leading Spacer,
 * so a missing row leaves no gap.
 */
@Composable
fun ColophonSection(
    displayColophon: DisplayColophon,
    brandResourceString: String,
    email: String?,
    onEuCommissionLinkClick: (String) -> Unit,
    onSendEmailClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onLearnMoreClick: (String) -> Unit,
) {
    WidgetsTheme {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(AppTheme.colors.background)
        ) {
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
            Text(
                text = stringResource(R.string.colophon),
                modifier = Modifier.padding(
                    start = AppTheme.spacing.large.size,
                    bottom = AppTheme.spacing.large.size
                ),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title
            )
            AddressInformationText(
                companyName = displayColophon.companyName,
                companyDescription = displayColophon.companyDescription,
                address = displayColophon.address,
                legalRepresentative = displayColophon.legalRepresentative
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
            EmailAndFaxText(
                email = email,
                fax = displayColophon.fax
            )
            VatInformationText(
                companyRegister = displayColophon.companyRegister,
                companyRegisterNumber = displayColophon.companyRegisterNumber,
                vatNumber = displayColophon.vatNumber
            )
            // The link text is shown as is and is also the value passed to
            // onEuCommissionLinkClick, so the visible text and the callback argument are the same
            // string.
            displayColophon.euCommissionLink?.let {
                Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
                EUCommissionPlatformLink(
                    text = it,
                    onClick = { onEuCommissionLinkClick(it) }
                )
            }
            // The URL goes only to onSendEmailClick; the row itself always shows a fixed string
            // resource.
            displayColophon.sendEmailUrl?.let {
                Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
                SendEmailUrlText(
                    onClick = { onSendEmailClick(it) }
                )
            }
            // Here the URL also goes only to the callback; the visible text is built from
            // brandResourceString, after a divider set off by spacers.
            displayColophon.learnMoreUrl?.let {
                Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
                Divider(modifier = Modifier.padding(vertical = AppTheme.spacing.small.size))
                Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
                LearnMoreText(
                    text = brandResourceString,
                    onClick = { onLearnMoreClick(it) }
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
        }
    }
}

@Composable
private fun AddressInformationText(
    companyName: String?,
    companyDescription: String?,
    address: DisplayAddress?,
    legalRepresentative: String?,
    modifier: Modifier = Modifier
) {
    // A null address or field becomes an empty string, so the block keeps its line structure
    // instead of failing.
    val addressLine = address?.street ?: ""
    val addressLine2 = address?.postCode ?: ""
    val addressLine3 = address?.city ?: ""

    Column(
        modifier = modifier.testTag("ADDRESS_INFORMATION_TEXT_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Null fields become empty lines rather than being dropped. For example, name "A",
        // description null, street "S", post code "1" and city "C" give "A\n\nS\n1 C". With a null
        // address, the last line is a single space.
        val text = "${companyName ?: ""}\n${companyDescription ?: ""}\n$addressLine\n$addressLine2 $addressLine3"

        Text(
            text = text,
            modifier = Modifier.padding(start = AppTheme.spacing.large.size),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body
        )

        // The legal representative line is shown only when a value is present.
        legalRepresentative?.let {
            SpannableText(
                label = stringResource(id = R.string.colophon_legal_representative),
                value = it
            )
        }
    }
}

@Composable
private fun ClickableUrlText(
    text: AnnotatedString,
    tag: String,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Unlike SpannableText, this pads both sides, so the wrapped link text stays inset on the
    // right as well.
    ClickableText(
        text = text,
        modifier = modifier
            .padding(horizontal = AppTheme.spacing.large.size)
            .testTag(testTag),
        style = AppTheme.typography.body
            .copy(color = AppTheme.colors.textPrimary),
        onClick = { offset ->
            // Only react when the click lands on the span annotated with the tag
            text.getStringAnnotations(tag = tag, start = offset, end = offset)
                .firstOrNull()?.let {
                    // The annotation's value is not read; the callback takes no arguments, so the
                    // caller must capture whatever the tap should deliver.
                    onClick()
                }
        }
    )
}

@Composable
private fun EmailAndFaxText(
    email: String?,
    fax: String?,
    modifier: Modifier = Modifier
) {
    // When both values are null, the whole column is skipped, including its trailing Spacer, so no
    // extra gap appears before the VAT lines.
    if (email != null || fax != null) {
        Column(
            modifier = modifier.testTag("EMAIL_AND_FAX_TEST_TAG"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            email?.let {
                SpannableText(
                    label = stringResource(id = R.string.colophon_email),
                    value = it
                )
            }
            fax?.let {
                SpannableText(
                    label = stringResource(id = R.string.colophon_fax),
                    value = it
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
        }
    }
}

@Composable
private fun LearnMoreText(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The sentence is built from three resources: a lead-in, the clickable words, and a closing
    // part formatted with text as its argument.
    val stringResourceFirstPart = stringResource(id = R.string.colophon_first_part_description)
    val stringResourceSecondPart = stringResource(id = R.string.colophon_learn_more)
    val stringResourceString =
        stringResource(id = R.string.colophon_second_part_description, text)
    val tag = "TAG_LEARN_MORE_LINK"

    // The spaces are appended outside the annotated range, so tapping them does nothing and only
    // the link words react.
    val finalString = buildAnnotatedString {
        append("$stringResourceFirstPart ")
        // The annotation is pushed before the style, and both cover only the appended link words.
        pushStringAnnotation(tag = tag, annotation = stringResourceSecondPart)
        pushStyle(
            style = SpanStyle(
                color = AppTheme.colors.link,
                textDecoration = TextDecoration.Underline
            )
        )
        append(stringResourceSecondPart)
        // The two pops close the style and then the annotation. Without them, the closing part
        // would also be underlined and clickable.
        pop()
        pop()
        append(" $stringResourceString")
    }

    ClickableUrlText(
        text = finalString,
        tag = tag,
        testTag = "LEARN_MORE_TEST_TAG",
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
private fun SendEmailUrlText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This has no tag check, so a tap anywhere on the text calls onClick. It pads only the start,
    // like the label rows.
    ClickableText(
        text = AnnotatedString(stringResource(id = R.string.colophon_send_us_an_email)),
        modifier = modifier.padding(start = AppTheme.spacing.large.size),
        style = AppTheme.typography.body.copy(
            color = AppTheme.colors.link,
            textDecoration = TextDecoration.Underline
        ),
        onClick = { onClick() }
    )
}

@Composable
private fun VatInformationText(
    companyRegister: String?,
    companyRegisterNumber: String?,
    vatNumber: String?,
    modifier: Modifier = Modifier
) {
    // This column is always emitted, even when all three values are null, whereas EmailAndFaxText
    // skips its column entirely in that case.
    Column(
        modifier = modifier.testTag("VAT_INFORMATION_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        companyRegister?.let {
            SpannableText(
                label = stringResource(id = R.string.colophon_company_register),
                value = it
            )
        }
        companyRegisterNumber?.let {
            SpannableText(
                label = stringResource(id = R.string.colophon_company_register_number),
                value = it
            )
        }
        vatNumber?.let {
            SpannableText(
                label = stringResource(id = R.string.colophon_vat_number),
                value = it
            )
        }
    }
}

@Composable
private fun SpannableText(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    val text = labelValueString(label, value)

    // Every label row shares this start padding and body style, so all the rows align with the
    // address block.
    Text(
        text = text,
        modifier = modifier.padding(start = AppTheme.spacing.large.size),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body
    )
}

@Composable
private fun EUCommissionPlatformLink(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val stringResourceString = stringResource(id = R.string.colophon_dispute_resolution)
    val tag = "TAG_EU_LINK"

    // The label is followed by ": " outside the link span, and only the link text itself is
    // annotated and styled as a link.
    val annotatedLinkString = buildAnnotatedString {
        append("$stringResourceString: ")
        pushStringAnnotation(tag = tag, annotation = text)
        pushStyle(
            style = SpanStyle(
                color = AppTheme.colors.link,
                textDecoration = TextDecoration.Underline
            )
        )
        append(text)
        pop()
        pop()
    }

    ClickableUrlText(
        text = annotatedLinkString,
        tag = tag,
        testTag = "EU_LINK_TEST_TAG",
        modifier = modifier,
        onClick = { onClick() }
    )
}

/**
 * The result carries no spans or styles; it is plain text in an AnnotatedString. For example,
 * ("Fax", "123") gives "Fax: 123".
 */
private fun labelValueString(
    title: String,
    value: String
): AnnotatedString {
    val builder = AnnotatedString.Builder().apply {
        append("$title: $value")
    }
    return builder.toAnnotatedString()
}
