/*
 * Draws the checkout section where the customer picks how delivery is paid for, built from one
 * BenefitRenewalState. The public DeliveryOptionsSection fills up to four slots in a shared
 * container: free delivery, delivery fee, one-time purchase and membership. A slot draws nothing
 * when its part of the state is null. Small private helpers map each part of the state onto shared
 * row composables. The public function decides which callback a tap fires, so every outcome leaves
 * through the caller's lambdas and nothing is remembered here.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.VoucherSource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import checkout.customerdetails.nav.BottomSheetType
import state.AssistiveVariant
import app.checkout.state.BenefitRenewal
import state.DeliveryFeeOptionState
import state.OneTimePurchaseState
import uitext.resolve
import theme.ThemeValues

/**
 * Lays out the optional slots in a fixed order: free delivery, fee, one-time purchase, membership.
 * Null slots are skipped. The outer column carries selectableGroup so assistive tools treat the
 * rows as one set of choices.
 */
@Composable
private fun DeliveryOptions(
    title: String?,
    modifier: Modifier = Modifier,
    freeDeliveryContent: @Composable (() -> Unit)? = null,
    deliveryFeeContent: @Composable (() -> Unit)? = null,
    oneTimePurchaseContent: @Composable (() -> Unit)? = null,
    membershipContent: @Composable (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .background(color = ThemeValues.colors.surface)
            .padding(
                start = ThemeValues.spacings.medium,
                end = ThemeValues.spacings.medium,
                bottom = ThemeValues.spacings.medium
            )
            .fillMaxWidth()
            .selectableGroup()
    ) {
        // A null title leaves the section without a header, so the first option row sits at the
        // top.
        title?.let { titleText ->
            SectionTitleText(
                titleText = titleText
            )
        }
        // Options are separated by the small spacing, and the spacing appears only between slots
        // that actually emit content.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small)
        ) {
            freeDeliveryContent?.invoke()
            deliveryFeeContent?.invoke()
            oneTimePurchaseContent?.invoke()
            membershipContent?.invoke()
        }
    }
}

/**
 * The title here is the fee text the caller has already formatted, and tapping the row just
 * forwards to onClick.
 */
@Composable
private fun DeliveryFeeOptionContent(
    state: DeliveryFeeOptionState,
    title: String,
    onClick: () -> Unit
) {
    deliveryOptionButtonContent(
        text = title,
        isEnabled = state.isEnabled,
        isSelected = state.isSelected,
        onClick = { onClick() }
    )
}

@Composable
private fun OneTimePurchaseOptionContent(
    oneTimePurchase: OneTimePurchaseState,
    onOpenContextualBottomSheet: (BottomSheetType) -> Unit,
    applyOneTimePurchase: (String, Int, Double, String, Boolean) -> Unit,
    onClickMoreInfo: () -> Unit
) {
    // Wraps each option as a deferred composable rather than drawing it now, so
    // OneTimePurchaseContent decides where and whether the list appears.
    val options = oneTimePurchase.options.map {
        @Composable {
            OneTimePurchaseItem(
                isEnabled = it.isEnabled,
                isSelected = it.isSelected,
                text = it.title,
                subtitle = it.subtitle,
                onClick = {
                    if (!it.isSelected && it.isEnabled) {
                        // The guard above makes taps on an already selected or disabled option do
                        // nothing. Otherwise the option's code, index, price, id and recommended
                        // flag are passed in that order.
                        applyOneTimePurchase(
                            it.code,
                            it.index,
                            it.price,
                            it.id,
                            it.isRecommended
                        )
                    }
                }
            )
        }
    }
    // selectedIds from the state is handed over as selectedBenefitsStatuses, and the subtitle is
    // resolved to text before it is passed on.
    OneTimePurchaseContent(
        isSelected = oneTimePurchase.isSelected,
        isEnabled = oneTimePurchase.isEnabled,
        subtitle = resolve(oneTimePurchase.subtitle),
        selectedBenefitsStatuses = oneTimePurchase.selectedIds,
        options = options,
        title = oneTimePurchase.title,
        onOpenContextualBottomSheet = onOpenContextualBottomSheet,
        onClickMoreInfo = { onClickMoreInfo() },
    )
}

/**
 * Serves both the free delivery and the membership slot. The state's isDisabled flag is flipped
 * into isEnabled, and the subtitle is resolved only when one is present.
 */
@Composable
private fun FreeDeliveryOptionContent(
    variant: AssistiveVariant,
    onOpenContextualBottomSheet: (BottomSheetType) -> Unit,
    onClick: () -> Unit
) {
    membershipFreeDeliveryOption(
        text = resolve(variant.title),
        isSelected = variant.isSelected,
        isEnabled = !variant.isDisabled,
        isRecommend = variant.isRecommended,
        subtitle = variant.subtitle?.let { resolve(it) },
        can = variant.can,
        onOpenContextualBottomSheet = onOpenContextualBottomSheet,
        onClick = { onClick() }
    )
}

/**
 * Composable for a complete delivery option that selects between the basket delivery option and
 * any free delivery membership option.
 */
@Composable
fun DeliveryOptionsSection(
    deliveryOptionsState: BenefitRenewal.BenefitRenewalState,
    currentBottomSheet: (BottomSheetType) -> Unit,
    formatMoney: (price: Double, removeDecimals: Boolean) -> String,
    applyDeliveryBenefit: (String, VoucherSource, Double, Boolean) -> Unit,
    applyOneTimePurchase: (String, Int, Double, String, Boolean) -> Unit,
    onClickOneTimePurchaseMoreInfo: () -> Unit,
    removeDeliveryBenefit: (String, VoucherSource, String?) -> Unit,
    renewDeliveryBenefit: (deliveryBenefitRenewalsEvent: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking) -> Unit,
    removeRenewalDeliveryBenefit: (deliveryBenefitRenewalsEvent: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking) -> Unit,
    modifier: Modifier = Modifier
) {
    DeliveryOptions(
        title = deliveryOptionsState.title?.let { resolve(it) },
        modifier = modifier,
        freeDeliveryContent = {
            deliveryOptionsState.freeDelivery?.let { freeDeliveryVariant ->
                FreeDeliveryOptionContent(freeDeliveryVariant, currentBottomSheet) {
                    // Tapping a disabled free delivery row triggers no benefit call.
                    if (freeDeliveryVariant.isDisabled) {
                        return@FreeDeliveryOptionContent
                    }
                    // With a membership option present, choosing free delivery drops the renewal instead
                    if (deliveryOptionsState.membership != null) {
                        removeRenewalDeliveryBenefit(deliveryOptionsState.tracking)
                    } else {
                        // With no membership option, free delivery is applied as a delivery-option
                        // voucher using the section's code and amount, plus whether it is already
                        // applied.
                        val source = VoucherSource.DeliveryOption(deliveryOptionsState.code)
                        applyDeliveryBenefit(
                            deliveryOptionsState.code,
                            source,
                            deliveryOptionsState.amount,
                            freeDeliveryVariant.isApplied
                        )
                    }
                }
            }
        },
        deliveryFeeContent = {
            deliveryOptionsState.deliveryFee?.let { deliveryFeeState ->
                DeliveryFeeOptionContent(deliveryFeeState, formatMoney(deliveryOptionsState.amount, false)) {
                    val source = VoucherSource.DeliveryOption(deliveryOptionsState.code)
                    // Looks up the id of the first selected one-time purchase option, or null when
                    // that state or a selection is missing. For options [A unselected, B
                    // selected], B's id goes along with the removal.
                    val selectedId = deliveryOptionsState.oneTimePurchase?.options?.firstOrNull{it.isSelected}?.id

                    // Choosing the plain fee removes the delivery benefit tied to this section's
                    // code.
                    removeDeliveryBenefit(deliveryOptionsState.code, source, selectedId)
                }
            }
        },
        oneTimePurchaseContent = {
            deliveryOptionsState.oneTimePurchase?.let { oneTimePurchase ->
                OneTimePurchaseOptionContent(
                    oneTimePurchase = oneTimePurchase,
                    onOpenContextualBottomSheet = currentBottomSheet,
                    applyOneTimePurchase = applyOneTimePurchase,
                    onClickMoreInfo = onClickOneTimePurchaseMoreInfo
                )
            }
        },
        membershipContent = {
            deliveryOptionsState.membership?.let { membership ->
                FreeDeliveryOptionContent(membership, currentBottomSheet) {
                    // A disabled membership row ignores taps, the same way the free delivery row
                    // does.
                    if (membership.isDisabled) {
                        return@FreeDeliveryOptionContent
                    }
                    // Choosing membership renews the benefit, reporting the section's tracking
                    // data, which pairs with the free delivery path that drops the renewal.
                    renewDeliveryBenefit(deliveryOptionsState.tracking)
                }
            }
        }
    )
}
