package com.renvalio.widgets.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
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
    termsAction: (Context) -> Unit,
) {
    val context = LocalContext.current
    DeliveryBenefitWithFaqSectionBottomSheet(
        heading = sectionTitle,
        price = "",
        title = title ?: promoCode,
        faqItems = items,
        onButtonClick = null,
        subtitle = subtitle,
        description = AnnotatedString(description),
        onTermsClick = { termsAction(context) },
        formatFee = formatFee,
        onDismiss = onDismiss,
    )
}

/** A question and its answer. */
@Composable
fun FaqItem(question: String, answer: String) = FaqItem(headerText = question, expandedText = answer)
