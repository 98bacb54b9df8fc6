/*
 * Renders the delivery fee part of the checkout customer details screen as Compose rows, choosing
 * between two layouts. DeliveryFeeBreakdown resolves a fee label from the loaded delivery options.
 * It then hands off to a line-item layout when CBO is enabled and a basket line item is given, and
 * to a totals-based layout otherwise. Amounts become strings only through the caller's
 * emptyFeeText lambda, always called with false as its second argument. Each row clears its
 * children's semantics and sets one content description that joins label and amount. Info taps are
 * reported as a BottomSheetType chosen by showsLegalInfo.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import basket.FeeCode
import app.order2.FulfillmentType
import app.checkout.state.BasketLineItem
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.DeliveryOptionsData
import resources.R
import checkout.customerdetails.nav.BottomSheetType
import text.resolveText
import theme.ThemeValues

/**
 * Both conditions are needed for the line-item layout, so a null basketLineItem falls back to the
 * totals layout even when CBO is enabled.
 */
@Composable
public fun DeliveryFeeBreakdown(
  displayCustomerDetails: CustomerDetailsUiState,
  modifier: Modifier = Modifier,
  emptyFeeText: (Double, Boolean) -> String = { _, _ -> "" },
  onFeeInfoClick: (BottomSheetType) -> Unit = {},
  basketLineItem: BasketLineItem? = null,
) {
  val delOpt = displayCustomerDetails.getDeliveryOptions() as? DeliveryOptionsData.Loaded
  // The first delivery option item's text takes priority over the fee text. When options are not
  // Loaded or both texts are missing, feeText ends up as "".
  val fee = delOpt?.items?.firstOrNull()?.text ?: delOpt?.fee?.text
  val feeText = fee?.let { resolveText(it) } ?: ""
  if (displayCustomerDetails.isCboEnabled() && basketLineItem != null) {
    DeliveryFeeCboEnabled(
      basketLineItem = basketLineItem,
      feeText = feeText,
      emptyFeeText = emptyFeeText,
      displayCustomerDetails = displayCustomerDetails,
      onFeeInfoClick = onFeeInfoClick,
      modifier = modifier,
    )
  } else {
    DeliveryFeeCboDisabled(
      displayCustomerDetails = displayCustomerDetails,
      feeText = feeText,
      emptyFeeText = emptyFeeText,
      onFeeInfoClick = onFeeInfoClick,
      modifier = modifier,
    )
  }
}

/**
 * Draws an optional plain fee row first, then, for DELIVERY fulfilment only, a labelled row that
 * shows either the discounted or the original fee.
 */
@Composable
private fun DeliveryFeeCboDisabled(
  displayCustomerDetails: CustomerDetailsUiState,
  feeText: String,
  emptyFeeText: (Double, Boolean) -> String,
  onFeeInfoClick: (BottomSheetType) -> Unit,
  modifier: Modifier = Modifier,
) {
  val totals = displayCustomerDetails.getTotals()
  val originalFeeText = emptyFeeText(totals.originalFee, false)
  val discountedFeeText = emptyFeeText(totals.fee, false)
  val feeInfoLabel = stringResource(id = R.string.checkout_details_delivery_fee_label)

  Column(modifier = modifier) {
    // A zero or negative fee skips this row entirely, so only the delivery row below can appear.
    if (totals.fee > 0.0) {
      Row(
        modifier = Modifier.clearAndSetSemantics { contentDescription = feeText + discountedFeeText },
        verticalAlignment = Alignment.CenterVertically,
      ) {
        textFee(
          text = feeText,
          modifier = Modifier.weight(1f),
        )
        textFee(
          text = discountedFeeText,
          hasBenefit = true,
          isHighlighted = displayCustomerDetails.isHighlighted(),
        )
      }
    }
    if (displayCustomerDetails.getDeliveryOptionsType() == FulfillmentType.DELIVERY) {
      val deliveryOptions = displayCustomerDetails.getDeliveryOptions() as? DeliveryOptionsData.Loaded
      // This is false when options are not loaded or feeDiscount or conditions are null. It is
      // true only for a present but empty conditions list.
      val hasNoDiscountConditions = deliveryOptions?.feeDiscount?.conditions?.isEmpty() ?: false
      // The reduced fee is shown when a delivery discount applies to the fee,
      // or when the fee config enables it and the discount has no conditions.
      val showDiscountedFee =
        (totals.feeDiscount > 0.0 &&
          ((displayCustomerDetails.getDeliveryOptions() as? DeliveryOptionsData.Loaded)
            ?.feeDiscount?.isApplied == true ||
            (displayCustomerDetails.getDeliveryOptions() as? DeliveryOptionsData.Loaded)
              ?.items?.any { it.isDiscounted } == true ||
            (displayCustomerDetails.getDeliveryOptions() as? DeliveryOptionsData.Loaded)
              ?.fee?.isDiscounted == true)) ||
          (displayCustomerDetails.getDeliveryFeeConfig().isDiscountEnabled && hasNoDiscountConditions)
      // With no discount in the totals, the default discount is used instead. For example,
      // originalFee 4.99, feeDiscount 0 and defaultFeeDiscount 1.50 give a discountedFee of 3.49
      // when CBO is off. With CBO on, which happens here when basketLineItem is null,
      // discountedFee stays at the original fee.
      val appliedDiscount = if (totals.feeDiscount > 0.0) totals.feeDiscount else totals.defaultFeeDiscount
      val discountedFee =
        if (displayCustomerDetails.isCboEnabled()) totals.originalFee else totals.originalFee - appliedDiscount

      Row(
        modifier =
          Modifier.clearAndSetSemantics {
            // The spoken text uses the same amount as the visible text. A negative result is
            // clamped, so an original fee of 2.00 with a 3.00 discount reads as 0.0.
            contentDescription =
              feeInfoLabel + if (showDiscountedFee) emptyFeeText(discountedFee.coerceAtLeast(0.0), false) else originalFeeText
          },
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The info affordance depends on totals.hasFeeInfo. The click handler reads showsLegalInfo
        // at tap time to pick the legal or the regular sheet.
        textFeeInfo(
          text = feeInfoLabel,
          modifier =
            Modifier
              .weight(1f)
              .padding(end = ThemeValues.spacing.small)
              .testTag("delivery_fee_label_tag"),
          hasInfo = totals.hasFeeInfo,
          isLegalInfo = displayCustomerDetails.showsLegalInfo(),
          onInfoClick = {
            if (displayCustomerDetails.showsLegalInfo()) {
              onFeeInfoClick(BottomSheetType.DELIVERY_FEE_LEGAL_INFO)
            } else {
              onFeeInfoClick(BottomSheetType.DELIVERY_FEE_INFO)
            }
          },
        )
        if (showDiscountedFee) {
          textFee(
            text = emptyFeeText(discountedFee.coerceAtLeast(0.0), false),
            hasBenefit = true,
            isHighlighted = displayCustomerDetails.isHighlighted(),
          )
        } else {
          textFee(text = originalFeeText)
        }
      }
    }
  }
}

/**
 * Renders a single basket line item. Its tags decide where the label comes from, whether the label
 * offers fee info, and whether the price is styled as a benefit.
 */
@Composable
private fun DeliveryFeeCboEnabled(
  basketLineItem: BasketLineItem,
  feeText: String,
  emptyFeeText: (Double, Boolean) -> String,
  displayCustomerDetails: CustomerDetailsUiState,
  onFeeInfoClick: (BottomSheetType) -> Unit,
  modifier: Modifier = Modifier,
) {
  // When tags are null, all three flags are false, so the label is plain text and the price has no
  // benefit styling.
  val isBenefit = basketLineItem.tags?.contains(FeeCode.BENEFIT.value) ?: false
  val isDeliveryFee = basketLineItem.tags?.contains(FeeCode.DELIVERY_FEE.value) ?: false
  val isMembership = basketLineItem.tags?.contains(FeeCode.MEMBERSHIP.value) ?: false
  // Membership fees keep the delivery option's fee text as their label
  val feeLabel = if (isMembership) feeText else basketLineItem.description
  val feeValue = emptyFeeText(basketLineItem.price, false)

  Row(
    modifier = modifier.clearAndSetSemantics { contentDescription = feeLabel + feeValue },
    verticalAlignment = Alignment.CenterVertically,
  ) {
    if (isDeliveryFee) {
      textFeeInfo(
        text = feeLabel,
        modifier =
          Modifier
            .weight(1f)
            .padding(end = ThemeValues.spacing.small)
            .testTag("delivery_fee_label_tag"),
        hasInfo = displayCustomerDetails.getTotals().hasFeeInfo,
        isLegalInfo = displayCustomerDetails.showsLegalInfo(),
        onInfoClick = {
          if (displayCustomerDetails.showsLegalInfo()) {
            onFeeInfoClick(BottomSheetType.DELIVERY_FEE_LEGAL_INFO)
          } else {
            onFeeInfoClick(BottomSheetType.DELIVERY_FEE_INFO)
          }
        },
      )
    } else {
      textFee(
        text = feeLabel,
        modifier = Modifier.weight(1f),
      )
    }

    // The price is always shown, whatever the tags. Only the benefit styling depends on the
    // BENEFIT tag.
    textFee(feeValue, hasBenefit = isBenefit, isHighlighted = displayCustomerDetails.isHighlighted())
  }
}
