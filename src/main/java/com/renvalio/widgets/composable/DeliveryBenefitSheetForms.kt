package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import text.LocalizedText

/**
 * The membership sheet as the basket's one-time purchase calls it: its FAQ [items], the membership's
 * name ([promoCode]) as the title unless [title] is given, and no purchase button; the terms open
 * through [termsAction].
 */
@Composable
fun DeliveryBenefitWithFaqSectionBottomSheet(
    subtitle: String?,
    sectionTitle: String,
    promoCode: LocalizedText,
    items: List<@Composable () -> Unit>,
    title: LocalizedText?,
    description: String,
    onDismiss: () -> Unit,
    formatFee: (Double) -> String,
    termsAction: () -> Unit,
) {
    DeliveryBenefitWithFaqSectionBottomSheet(
        heading = sectionTitle,
        price = "",
        title = title ?: promoCode,
        faqItems = items,
        onButtonClick = null,
        subtitle = subtitle,
        description = AnnotatedString(description),
        onTermsClick = termsAction,
        formatFee = formatFee,
        onDismiss = onDismiss,
    )
}

/** A question and its answer. */
@Composable
fun FaqItem(question: String, answer: String) = FaqItem(headerText = question, expandedText = answer)

/** A question and its answer, as the one-time purchase sheet names it. */
@Composable
fun FAQQuestionComponent(question: String, answer: String) = FaqItem(headerText = question, expandedText = answer)

/**
 * The membership sheet as the checkout's one-time purchase calls it: the price text as [title], the
 * fee label over the [questions], the purchase button (for [potentialSaving]) only when
 * [onFeeInfoClick] is given, and the terms link.
 */
@Composable
fun DeliveryBenefitWithFaqSectionBottomSheet(
    questions: List<@Composable () -> Unit>,
    potentialSaving: String,
    savingsDetails: String,
    feeInformationLabel: String,
    title: LocalizedText,
    onFeeInfoClick: (() -> Unit)?,
    onLinkClick: () -> Unit,
    onDismissClick: () -> Unit,
    formatAmount: (Double) -> String,
    modifier: Modifier = Modifier,
) = DeliveryBenefitWithFaqSectionBottomSheet(
    heading = savingsDetails,
    price = potentialSaving,
    title = title,
    faqItems = questions,
    onButtonClick = onFeeInfoClick,
    modifier = modifier,
    subtitle = feeInformationLabel,
    onTermsClick = onLinkClick,
    formatFee = formatAmount,
    onDismiss = onDismissClick,
)
