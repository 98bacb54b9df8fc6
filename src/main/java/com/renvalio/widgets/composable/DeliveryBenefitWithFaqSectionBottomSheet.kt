/*
 * Builds a modal bottom sheet that presents a delivery fee benefit: a header with icon and
 * illustration, optional subtitle and description, a requirements box, caller-supplied FAQ entries
 * and a clickable terms line. The main composable first assembles the header and an optional
 * footer, then passes them to the sheet modal, whose single item stacks the body sections in one
 * column. FAQ entries arrive as composable lambdas, such as ones wrapping FaqItem, and FaqSection
 * renders them in order under a title. Whether a button callback is passed decides both whether a
 * footer exists and how much bottom padding the terms line gets.
 */
package com.renvalio.widgets.composable

import android.text.Html
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.privomex.pie2.components.AccordionVariant
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieAccordion
import com.privomex.pie2.utils.Action
import haptics.HapticStrength as HapticType
import haptics.performHaptic
import jetplus.R
import text.LocalizedText
import text.resolve
import html.toAnnotatedString
import theme.ThemeValues

/**
 * Bottom Sheet Composable of Delivery Fee Benefit with Faq Section
 * It renders main Header and [DeliveryFreeRequirementsBox]
 *
 * [price] Delivery Fee price
 * [subtitle] Bottom Sheet heading
 * [description] Bottom Sheet description value
 * [faqItems] FAQ items list,
 * [modifier] Bottom Sheet modifier
 * [onButtonClick] Callback in a case if Main Button is passed
 * [onTermsClick] Terms and condition click callback
 *
 */
@Composable
fun DeliveryBenefitWithFaqSectionBottomSheet(
    heading: String?,
    price: String,
    title: LocalizedText,
    faqItems: List<@Composable () -> Unit>,
    onButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    description: AnnotatedString? = null,
    conditionsTitle: String? = null,
    onTermsClick: () -> Unit = {},
    onFaqClick: () -> Unit = {},
    formatFee: (Double) -> String = { " " },
    onDismiss: () -> Unit = {},
) {
    // The view is read here so the footer click lambda can trigger haptic feedback on it later.
    val view = LocalView.current
    val bottomSheetHeader = BottomSheetHeader(
        controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        title = BottomSheetHeader.BottomSheetTitle.TextWithIconTitle(
            text = title.resolve(),
            icon = R.drawable.ic_jet_plus,
        ),
        contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
            painter = painterResource(illustrations.R.drawable.img_pie_order_on_its_way_2_small),
            backgroundColor = ThemeValues.colors.illustrationBackground,
        ),
    )
    // The footer is null when onButtonClick is null. The price is inserted into the button label,
    // so a price of "4.99" becomes part of the button text.
    val footer = onButtonClick?.let { action ->
        val button = stringResource(R.string.jet_plus_details_otp_modal_button, price)
        // On click, the soft haptic fires first, then the caller's action, then onFaqClick, so
        // onFaqClick also runs for the main button.
        BottomSheetFooter(Action(button, {
            view.performHaptic(HapticType.Soft)
            action()
            onFaqClick()
        }))
    }

    // onClose is an empty lambda, so close requests do nothing here. Only onDismiss reaches the
    // caller.
    PieBottomSheetModal(
        header = bottomSheetHeader,
        onClose = {},
        modifier = modifier,
        footer = footer,
        onDismiss = { onDismiss() },
    ) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemSpacing)) {
                // The subtitle and description below are each drawn only when non-null, and both
                // use the same body colour and style.
                subtitle?.let { text ->
                    Text(
                        text = text,
                        color = ThemeValues.colors.bodyText,
                        style = ThemeValues.typography.body,
                    )
                }
                description?.let { annotated ->
                    Text(
                        text = annotated,
                        color = ThemeValues.colors.bodyText,
                        style = ThemeValues.typography.body,
                    )
                }
                // A null heading becomes an empty string. When conditionsTitle is null, the
                // fallback resource is formatted with formatFee(0.0), and the default formatter
                // returns a single space, so callers need their own formatter to show a real
                // amount.
                DeliveryFreeRequirementsBox(
                    heading.orEmpty(),
                    conditionsTitle
                        ?: stringResource(R.string.jet_plus_details_otp_modal_conditions_title, formatFee(0.0)),
                )
                FaqSection(faqItems)
                // Bottom padding is added only when there is no footer button. With a footer,
                // Modifier.then(Modifier) leaves the terms modifier unchanged.
                val termsModifier = Modifier.then(
                    if (onButtonClick != null) {
                        Modifier
                    } else {
                        Modifier.padding(bottom = ThemeValues.spacings.itemSpacing)
                    }
                )
                TermsAndConditions(
                    modifier = termsModifier,
                    onClick = onTermsClick,
                )
            }
        }
    }
}

@Composable
private fun FaqSection(faqItems: List<@Composable () -> Unit>) {
    // The vertical section spacing wraps the title and all entries, but only the title gets
    // horizontal padding.
    Column(
        modifier = Modifier.padding(vertical = ThemeValues.spacings.sectionSpacing),
    ) {
        Text(
            text = stringResource(R.string.jet_plus_details_otp_modal_faqs_title),
            modifier = Modifier.padding(horizontal = ThemeValues.spacings.itemSpacing),
            style = ThemeValues.typography.sectionTitle,
        )
        Column {
            // Entries are invoked in list order. An empty list leaves only the FAQ title.
            faqItems.forEach { faqItem ->
                faqItem()
            }
        }
    }
}

@Composable
fun FaqItem(headerText: String, expandedText: String, modifier: Modifier = Modifier) {
    // A low-emphasis accordion always shows headerText and reveals expandedText as its content.
    PieAccordion(
        primaryText = headerText,
        modifier = modifier,
        variant = AccordionVariant.LowEmphasis,
        content = {
            Text(
                text = expandedText,
                color = ThemeValues.colors.accordionText,
                style = ThemeValues.typography.detail,
            )
        },
    )
}

@Composable
private fun TermsAndConditions(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The resource is parsed as HTML in legacy mode and converted to an AnnotatedString so the
    // markup styling carries over. The whole text is one click target that calls onClick.
    Text(
        text = Html.fromHtml(stringResource(R.string.jet_plus_details_otp_modal_tc_footer), Html.FROM_HTML_MODE_LEGACY)
            .toAnnotatedString(),
        modifier = modifier.clickable(onClick = onClick),
        color = ThemeValues.colors.bodyText,
        style = ThemeValues.typography.detail,
    )
}
