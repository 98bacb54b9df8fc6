/*
 * Converts an active membership into the Membership UI model that the management screen renders.
 * Nullable billing, link and cancellation data become empty strings, masked card text, a status
 * icon and a footer list with three fixed slots. The cancellation state is worked out once and
 * reused for both the footer cancel item and the model's cancellation state, so the two always
 * agree.
 */
package com.privomex.plus.membership.management.screen

import android.content.res.Resources
import benefits.Benefit
import benefits.toBenefit
import com.privomex.plus.management.api.networking.PlusBillingInfo
import com.privomex.plus.management.api.networking.PlusLinks
import com.privomex.plus.management.api.networking.LannoRoData
import com.privomex.plus.management.api.networking.PlusPaymentStatus
import com.privomex.plus.management.api.networking.PlusStatus
import com.privomex.plus.management.api.networking.PlusBenefit
import text.LocalizedText
import app.pie.PieDrawableIds
import lannoro.LannoRoState

val infoIconRes = PieDrawableIds.ic_pie_alert_info_help_circle
val documentIconRes = PieDrawableIds.ic_pie_documents_document
val closeIconRes = PieDrawableIds.ic_pie_functionality_close_circle

/**
 * Prefixes three masked groups: a number of "1234" gives "**** **** **** 1234", and null gives
 * "**** **** **** ****".
 */
private fun maskCardNumber(cardNumber: String?) = StringBuilder()
    .append("**** **** **** ")
    .append(cardNumber ?: "****")
    .toString()

private fun billingStatusIcon(billingInfo: PlusBillingInfo?): Int {
    val isBillingIssue = billingInfo?.paymentDetails?.status == PlusPaymentStatus.Failure
    // Missing billing info counts as an issue too. Only billing info that is present and whose
    // payment status is not Failure gets the repeat icon.
    return when (isBillingIssue || billingInfo == null) {
        true -> PieDrawableIds.ic_pie_calendar_calendar_alert
        false -> PieDrawableIds.ic_pie_calendar_calendar_repeat
    }
}

private fun cancellationStateOf(data: LannoRoData) = data.cancellation.let { cancellation ->
    when {
        // Cancellation is offered only when the membership is Active and carries cancellation
        // data; if either fails, the result is Unavailable.
        data.status != PlusStatus.Active || cancellation == null ->
            UiState.Membership.CancellationState.Unavailable

        else ->
            UiState.Membership.CancellationState.Available(
                title = cancellation.title,
                subtitle = cancellation.subtitle,
                buttonLabel = cancellation.buttonLabel,
                confirmationTitle = cancellation.confirmationTitle,
                description = cancellation.description,
                buttonText = cancellation.buttonText,
            )
    }
}

fun LannoRoState.Active.toMembershipUiState(
    screenTitle: LocalizedText,
    resources: Resources,
    mapToBenefitItem: (PlusBenefit) -> Benefit = { it.toBenefit(resources) },
): UiState {
    val data = membership
    val cancellationState = cancellationStateOf(data)

    return UiState.Membership(
        screenTitle = screenTitle,
        membershipId = data.id,
        tierName = data.name,
        description = data.description.orEmpty(),
        benefits = data.benefits.map(mapToBenefitItem),
        subscriptionStatusIcon = billingStatusIcon(data.billingInfo),
        subscriptionTitle = data.billingInfo?.presentation?.title.orEmpty(),
        subscriptionSubtitle = data.billingInfo?.presentation?.subtitle.orEmpty(),
        paymentMethodTitle = data.billingInfo?.paymentDetails?.name,
        paymentMethodLabel = data.billingInfo?.cardInfo?.brand.orEmpty(),
        paymentMethodNumber = maskCardNumber(data.billingInfo?.cardInfo?.number),
        cardIconUrl = data.billingInfo?.cardInfo?.icon?.url,
        footerItems = buildLinkItems(data.links, cancellationState),
        cancellationState = cancellationState,
    )
}

private fun buildLinkItems(
    links: PlusLinks?,
    cancellationState: UiState.Membership.CancellationState,
): List<UiState.Membership.FooterItem?> {
    val privacyLink = links?.privacy?.let { privacy ->
        UiState.Membership.FooterItem(
            iconResId = infoIconRes,
            labelRes = privacy.label,
            url = privacy.url,
        )
    }

    val tAndCLink = links?.terms?.let { terms ->
        UiState.Membership.FooterItem(
            iconResId = documentIconRes,
            labelRes = terms.label,
            url = terms.url,
        )
    }
    // The cancel item has an empty URL and takes the cancellation button label as its label.
    val cancelLink = (cancellationState as? UiState.Membership.CancellationState.Available)
        ?.let { cancellation ->
            UiState.Membership.FooterItem(
                iconResId = closeIconRes,
                labelRes = cancellation.buttonLabel,
                url = "",
            )
        }

    // Absent entries stay as nulls in the fixed order privacy, terms, cancel, so consumers must
    // skip nulls rather than expect a compact list.
    return listOf(privacyLink, tAndCLink, cancelLink)
}
