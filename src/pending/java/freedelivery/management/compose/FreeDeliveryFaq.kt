/*
 * Builds the free-delivery FAQ as a column of accordion sections under a shared header, with no
 * state of its own: everything comes in through parameters. FreeDeliveryActiveFaq and
 * FreeDeliveryInactiveFaq both go through the private FreeDeliveryFaq layout and differ only in
 * the first section they pass in as a slot, while FreeDeliveryActiveExtensible lays out its own
 * column. Every section goes through FaqSection, which calls its handler only when the section
 * opens, and callers turn that into a FaqAction for onFaqSectionExpanded. The cancellation
 * section's text and button, and the handlers they call, come from the CancellationFaqState passed
 * in.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.AccordionItem
import com.privomex.pie.components.AccordionStyle
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import resources.R
import plusshared.R as PlusSharedR
import richtext.LinkText
import app.theme.AppTheme
import analytics.FaqAction

/**
 * Shows an extension section, the limit section, then one final section chosen by state: the
 * cancellation section when the state is Pending, and otherwise a help section whose links call
 * onHelpClicked and onContactUsClicked.
 */
@Composable
fun FreeDeliveryActiveExtensible(
    brandPlusName: String,
    cancellationFaqState: CancellationFaqState,
    showCancellation: Boolean,
    onFaqSectionExpanded: (FaqAction) -> Unit,
    onContactUsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These two link strings are paired with their click handlers for the LinkText in the help
    // section below; they are read here, in composable scope, rather than inside that branch.
    val helpScreenLink = stringResource(id = R.string.unlimited_free_delivery_faq_text_help_link_to_help_screen)
    val contactUsLink = stringResource(id = R.string.unlimited_free_delivery_faq_text_help_link_to_contact_us)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
    ) {
        Text(
            text = stringResource(id = R.string.unlimited_free_delivery_faq_header),
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium.size),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.title,
        )

        faqSectionExtension@ FaqSection(
            title = stringResource(id = R.string.unlimited_free_delivery_faq_title_extension),
            onExpanded = { onFaqSectionExpanded(FaqAction.Limit) },
        ) {
            SimpleTextFaq(stringResource(id = R.string.unlimited_free_delivery_faq_text_extension, brandPlusName))
        }

        FaqSection(
            title = stringResource(id = R.string.unlimited_free_delivery_faq_title_limit),
            onExpanded = { onFaqSectionExpanded(FaqAction.Limit) },
            content = faqTextLimitLambda,
        )

        // Only Pending gets the cancellation section here, so the CancellationFaq inside it always
        // shows an enabled cancel button. Hidden, Active and Disabled all fall through to the help
        // section instead.
        if (cancellationFaqState is CancellationFaqState.Pending) {
            FaqSection(
                title = stringResource(id = R.string.unlimited_free_delivery_faq_title_cancellation, brandPlusName),
                onExpanded = { onFaqSectionExpanded(FaqAction.CancellationWithCta) },
            ) {
                CancellationFaq(
                    cancellationFaqState = cancellationFaqState,
                    showCancellation = showCancellation,
                )
            }
        } else {
            // Opening the help section reports no FaqAction, since its onExpanded does nothing.
            FaqSection(
                title = stringResource(id = R.string.unlimited_free_delivery_faq_title_help),
                onExpanded = {},
            ) {
                LinkText(
                    text = stringResource(id = R.string.unlimited_free_delivery_faq_text_help),
                    style = AppTheme.typography.body,
                    links = listOf(helpScreenLink to onHelpClicked, contactUsLink to onContactUsClicked),
                )
            }
        }
    }
}

/**
 * Shared layout for the active and inactive FAQ: header, the caller's activeFaq slot, the limit
 * section, then the cancellation section unless the state is Hidden. Unlike
 * FreeDeliveryActiveExtensible, it shows cancellation for Active, Disabled and Pending alike.
 */
@Composable
@Suppress("LongMethod")
private fun FreeDeliveryFaq(
    brandPlusName: String,
    cancellationFaqState: CancellationFaqState,
    showCancellation: Boolean,
    onFaqSectionExpanded: (FaqAction) -> Unit,
    modifier: Modifier = Modifier,
    activeFaq: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
    ) {
        Text(
            text = stringResource(id = R.string.unlimited_free_delivery_faq_header),
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium.size),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.title,
        )

        activeFaq()

        FaqSection(
            title = stringResource(id = R.string.unlimited_free_delivery_faq_title_limit),
            onExpanded = { onFaqSectionExpanded(FaqAction.Limit) },
            content = faqTextLimitLambda,
        )

        if (cancellationFaqState != CancellationFaqState.Hidden) {
            FaqSection(
                title = stringResource(id = R.string.unlimited_free_delivery_faq_title_cancellation, brandPlusName),
                onExpanded = { emitCancellationEvent(onFaqSectionExpanded, cancellationFaqState) },
                useDivider = true,
            ) {
                CancellationFaq(
                    cancellationFaqState = cancellationFaqState,
                    showCancellation = showCancellation,
                )
            }
        }
    }
}

@Suppress("LongParameterList")
@Composable
fun FreeDeliveryActiveFaq(
    brandPlusName: String,
    cancellationFaqState: CancellationFaqState,
    showCancellation: Boolean,
    onFaqSectionExpanded: (FaqAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fills the slot with a renewal section that reports FaqAction.ReNew when opened.
    FreeDeliveryFaq(
        brandPlusName = brandPlusName,
        cancellationFaqState = cancellationFaqState,
        showCancellation = showCancellation,
        onFaqSectionExpanded = onFaqSectionExpanded,
        modifier = modifier,
    ) {
        FaqSection(
            title = stringResource(id = R.string.unlimited_free_delivery_faq_title_renewal),
            onExpanded = { onFaqSectionExpanded(FaqAction.ReNew) },
            content = renewalTextLambda,
        )
    }
}

@Composable
fun FreeDeliveryInactiveFaq(
    brandPlusName: String,
    cancellationFaqState: CancellationFaqState,
    showCancellation: Boolean,
    onFaqSectionExpanded: (FaqAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fills the slot with a purchase section whose text is formatted with brandPlusName and which
    // reports FaqAction.Purchase when opened.
    FreeDeliveryFaq(
        brandPlusName = brandPlusName,
        cancellationFaqState = cancellationFaqState,
        showCancellation = showCancellation,
        onFaqSectionExpanded = onFaqSectionExpanded,
        modifier = modifier,
    ) {
        FaqSection(
            title = stringResource(id = R.string.unlimited_free_delivery_faq_title_purchase),
            onExpanded = { onFaqSectionExpanded(FaqAction.Purchase) },
        ) {
            SimpleTextFaq(stringResource(id = R.string.unlimited_free_delivery_faq_text_purchase, brandPlusName))
        }
    }
}

/**
 * Wraps AccordionItem with the low-emphasis style used by every FAQ section, so the sections all
 * look alike. The divider is shown by default.
 */
@Composable
private fun FaqSection(
    title: String,
    onExpanded: () -> Unit,
    modifier: Modifier = Modifier,
    useDivider: Boolean = true,
    content: @Composable () -> Unit,
) {
    AccordionItem(
        title = title,
        modifier = modifier,
        showDivider = useDivider,
        style = AccordionStyle.LowEmphasis,
        // Only expanding a section is reported; collapsing it does nothing.
        toggle = { expanded -> if (expanded) onExpanded() },
        content = { content() },
    )
}

/**
 * Always shows the cancellation text, with a link that calls the state's onContactUsClick. The
 * when below decides whether a button follows.
 */
@Composable
@SuppressWarnings("LongMethod")
private fun CancellationFaq(cancellationFaqState: CancellationFaqState, showCancellation: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.size),
    ) {
        val contactUs = stringResource(id = PlusSharedR.string.plus_shared_contact_us)
        LinkText(
            text = getCancellationText(showCancellation),
            style = AppTheme.typography.body,
            links = listOf(contactUs to cancellationFaqState.onContactUsClick),
        )
        // Hidden and active states show only the text, without a cancellation button.
        val (controlState, onClick) = when (cancellationFaqState) {
            is CancellationFaqState.Hidden -> return
            is CancellationFaqState.Active -> return
            is CancellationFaqState.Disabled -> ControlState.Disabled to {}
            is CancellationFaqState.Pending -> ControlState.Enabled to cancellationFaqState.onCancelClick
        }
        PieButton(
            text = stringResource(id = R.string.unlimited_free_delivery_cancellation_button),
            buttonVariant = ButtonVariant.Outline,
            controlState = controlState,
            onClick = onClick,
        )
    }
}

/**
 * When showCancellation is true, joins the base text and the contact-us ending with one space; for
 * example, texts "A" and "B" give "A B". Otherwise it returns only the base text. The strings are
 * read through composable lambdas invoked inside this composable, so stringResource is still
 * called in composition.
 */
@Composable
private fun getCancellationText(showCancellation: Boolean): String {
    val cancellationText: @Composable () -> String = {
        stringResource(id = R.string.unlimited_free_delivery_faq_text_cancellation)
    }
    val cancellationEndingText: @Composable () -> String = {
        stringResource(id = R.string.unlimited_free_delivery_faq_text_cancellation_contact_us_ending)
    }
    return if (showCancellation) {
        "${cancellationText()} ${cancellationEndingText()}"
    } else {
        cancellationText()
    }
}

/**
 * Plain body text in the on-surface colour, used for every section body that has no links.
 */
@Composable
private fun SimpleTextFaq(text: String) {
    Text(
        text = text,
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.body,
    )
}

/**
 * Top-level composable lambdas, so the limit and renewal bodies are the same instances each time
 * they are passed as content.
 */
private val faqTextLimitLambda = @Composable {
    SimpleTextFaq(stringResource(id = R.string.unlimited_free_delivery_faq_text_limit))
}

private val renewalTextLambda = @Composable {
    SimpleTextFaq(stringResource(id = R.string.unlimited_free_delivery_faq_text_renewal))
}

/**
 * Active and Pending both report CancellationWithCta, Disabled reports CancellationDisabledCta,
 * and Hidden reports nothing. The when covers each state, so a new CancellationFaqState subtype
 * must be handled here.
 */
private fun emitCancellationEvent(
    onFaqSectionExpanded: (FaqAction) -> Unit,
    cancellationFaqState: CancellationFaqState,
) = when (cancellationFaqState) {
    is CancellationFaqState.Active -> onFaqSectionExpanded(FaqAction.CancellationWithCta)
    is CancellationFaqState.Disabled -> onFaqSectionExpanded(FaqAction.CancellationDisabledCta)
    is CancellationFaqState.Pending -> onFaqSectionExpanded(FaqAction.CancellationWithCta)
    is CancellationFaqState.Hidden -> Unit
}
