/*
 * Renders the basket's price summary on a themed surface: an optional divider, an optional
 * category-offer line, the subtotal and an optional discount, then, once fees are complete,
 * offers, adjustment lines, a membership message, a delivery-fee section and the total.
 * BasketSummary reads a BasketSummaryUiModel and hands each row to a private composable, and most
 * rows put the name at the start and the value at the end, merged for accessibility. Clicks take
 * two routes: callbacks carried on the model, and the BasketFeeClickListeners passed in, which act
 * as the fallback or are handed on to the model's callback. No state is held, so every row is
 * rebuilt from the model on recomposition.
 */
package com.renvalio.menu.ui.basketpage.basketsummary.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie.components.DividerWithYOffset
import icons.R
import app.membership.state.MembershipState
import text.resolve
import basketfees.BasketFeeClickListeners
import jetplussignpost.JetPlusSignpostWithTextAndModifiableStartCorner
import menuresources.MenuStrings
import summary.BasketSummaryUiModel
import summary.FeeInfo
import app.theme.AppTheme

/**
 * Entry point for the summary; the row order on screen follows the order of the calls below, and
 * rows whose model value is null emit nothing at all.
 */
@Composable
internal fun BasketSummary(
    uiModel: BasketSummaryUiModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    modifier: Modifier = Modifier,
    onJetPlusMessageClick: (MembershipState.Purchasable) -> Unit,
) {
    Surface(
        modifier = modifier.background(
            AppTheme.colors.backgroundDefault,
        ),
    ) {
        // The divider is a sibling of the Column inside the Surface, so the Column's padding does
        // not inset it.
        if (uiModel.showDivider) {
            DividerWithYOffset()
        }
        // spacedBy puts one medium gap between emitted rows only, so skipped optional rows leave
        // no empty gap behind.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.spacing.extraLarge.value,
                    vertical = AppTheme.spacing.large.value,
                ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.value),
        ) {
            // The category offer, when present, is the first row, above the subtotal.
            uiModel.categoryOffer?.let { available ->
                CategoryOfferLine(available)
            }

            ItemLine(
                stringResource(MenuStrings.subtotal),
                uiModel.subtotal,
                AppTheme.typography.bodyRegular,
            )

            // An exclusive discount shows its amount inside the signpost tag; otherwise it uses
            // the same plain row as the subtotal, and both variants share the same label built
            // from discount.label.
            uiModel.discount?.let { discount ->
                if (discount.isExclusive) {
                    ItemLineWithExclusiveOfferTag(
                        stringResource(MenuStrings.basket_summary_discount, discount.label),
                        discount.amount,
                    )
                } else {
                    ItemLine(
                        stringResource(MenuStrings.basket_summary_discount, discount.label),
                        discount.amount,
                        AppTheme.typography.bodyRegular,
                    )
                }
            }

            // Only Complete adds fee rows and the total; while Loading or Unavailable, the summary
            // ends at the subtotal or discount with no total row.
            when (val fees = uiModel.fees) {
                is BasketSummaryUiModel.Fees.Loading -> Unit
                is BasketSummaryUiModel.Fees.Complete -> BasketSummaryCompleteContent(
                    fees,
                    basketFeeClickListeners,
                    onJetPlusMessageClick,
                    uiModel.onFeeInfoClick,
                )
                is BasketSummaryUiModel.Fees.Unavailable -> Unit
            }
        }
    }
}

/**
 * A highlighted label chip at the start, with the offer description pushed to the far end by
 * SpaceBetween.
 */
@Composable
private fun CategoryOfferLine(categoryOffer: BasketSummaryUiModel.CategoryOffer) {
    // mergeDescendants makes both texts one accessibility node, and the test tag lets tests find
    // this row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
            .testTag("TAG_CATEGORY_OFFER_APPLIED"),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(MenuStrings.basket_summary_category_offer),
            modifier = Modifier
                .clip(AppTheme.shapes.small)
                .background(AppTheme.colors.backgroundHighlight)
                .padding(
                    horizontal = AppTheme.spacing.small.value,
                    vertical = AppTheme.spacing.extraSmall.value,
                ),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.contentDefault,
        )
        Text(
            text = categoryOffer.description,
            style = AppTheme.typography.bodyRegular,
            color = AppTheme.colors.contentDefault,
        )
    }
}

/**
 * Shared two-column row: SpaceBetween with fillMaxWidth pins name to the start and value to the
 * end. The value is shown as given, so callers pass text that is already formatted.
 */
@Composable
private fun ItemLine(
    name: String,
    value: String,
    textStyle: TextStyle,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = name,
            color = AppTheme.colors.contentDefault,
            style = textStyle,
        )
        Text(
            text = value,
            color = AppTheme.colors.contentDefault,
            style = textStyle,
        )
    }
}

/**
 * Same layout as ItemLine, but the value (here the discount amount) is wrapped in the signpost tag
 * instead of plain text, and the style is fixed to bodyRegular.
 */
@Composable
private fun ItemLineWithExclusiveOfferTag(
    name: String,
    tagText: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = name,
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyRegular,
        )
        JetPlusSignpostWithTextAndModifiableStartCorner {
            Text(
                text = tagText,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.small.value),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.contentDefault,
            )
        }
    }
}

/**
 * Emits its rows straight into the caller's Column, so each one gets the Column's spacing; the
 * order is offer, adjustments, membership message, delivery fee, total.
 */
@Composable
private fun BasketSummaryCompleteContent(
    summary: BasketSummaryUiModel.Fees.Complete,
    basketFeeClickListeners: BasketFeeClickListeners,
    onJetPlusMessageClick: (MembershipState.Purchasable) -> Unit,
    onFeeInfoClick: (FeeInfo, BasketFeeClickListeners) -> Unit,
) {
    // A Prompt shows its text as given, while a Threshold builds its text by formatting the spend
    // amount and reward text into the offer string resource.
    summary.offer?.also { applicableOffer ->
        when (applicableOffer) {
            is BasketSummaryUiModel.Offer.Prompt -> OfferPrompt(applicableOffer.text)
            is BasketSummaryUiModel.Offer.Threshold -> OfferPrompt(
                stringResource(
                    MenuStrings.basket_summary_offer,
                    applicableOffer.spendAmount,
                    applicableOffer.rewardText,
                ),
            )
        }
    }

    // The name is resolved once and reused both as the row label and inside FeeInfo, so the info
    // handler gets the same text the user saw.
    summary.adjustments.forEach { lineItem ->
        val text = lineItem.name.resolve()
        val value = lineItem.value
        // The click lambda captures this line item's id and info text, so each row's icon reports
        // its own adjustment.
        AdjustmentFeeLine(
            name = text,
            value = value,
            hasInfoIcon = lineItem.hasInfoIcon,
            infoIconContentDescription = lineItem.infoIconContentDescription?.resolve(),
            onInfoIconClicked = { onFeeInfoClick(FeeInfo(lineItem.id, text, lineItem.infoText), basketFeeClickListeners) },
        )
    }

    // When the message has an action it goes to onJetPlusMessageClick; when the action is null,
    // the basket listener's onJetPlusMessageClick runs instead.
    summary.jetPlusMessage?.also { jetPlusMessage ->
        JetPlusMessageLine(
            jetPlusMessage.text,
            jetPlusMessage.isEmphasised,
            jetPlusMessage.isClickable,
        ) { jetPlusMessage.action?.let(onJetPlusMessageClick) ?: basketFeeClickListeners.onJetPlusMessageClick(jetPlusMessage.action) }
    }

    // The section's own onInfoClick wins; only when it is null does the click fall back to the
    // listener's onDeliveryFeeClick.
    if (summary.deliveryFeeSection != null) {
        BasketDeliveryFeeSection(summary.deliveryFeeSection.deliveryCharge, summary.deliveryFeeSection.hasTag, summary.deliveryFeeSection.isTagEnabled, summary.deliveryFeeSection.onInfoClick ?: basketFeeClickListeners::onDeliveryFeeClick)
    }

    // The total is always the last row and the only one using bodyStrong.
    ItemLine(stringResource(MenuStrings.total), summary.total, AppTheme.typography.bodyStrong)
}

/**
 * Unlike the other rows, this Row does not fill the width, so the label chip and text sit together
 * at the start.
 */
@Composable
private fun OfferPrompt(text: String) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
    ) {
        Text(
            text = stringResource(MenuStrings.offer),
            modifier = Modifier
                .clip(AppTheme.shapes.small)
                .background(AppTheme.colors.backgroundHighlight)
                .padding(
                    horizontal = AppTheme.spacing.small.value,
                    vertical = AppTheme.spacing.extraSmall.value,
                )
                .testTag("TAG_OFFER_PROMPT"),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.contentDefault,
        )
        // The larger end padding keeps long offer text from reaching the edge when it wraps.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    start = AppTheme.spacing.medium.value,
                    end = AppTheme.spacing.extraLarge.value,
                )
                .testTag("TAG_OFFER_PROMPT_TEXT"),
            style = AppTheme.typography.bodyRegular,
            color = AppTheme.colors.contentDefault,
        )
    }
}

/**
 * Uses ConstraintLayout rather than a Row so the optional info icon can sit right after the name
 * text while the value stays pinned to the end.
 */
@Composable
private fun AdjustmentFeeLine(
    name: String,
    value: String,
    hasInfoIcon: Boolean,
    infoIconContentDescription: String?,
    onInfoIconClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
            .testTag("TAG_ADJUSTMENT"),
    ) {
        val (nameRef, infoIconRef, valueRef, spareRef) = createRefs()

        Text(
            text = name,
            modifier = Modifier
                .padding(end = AppTheme.spacing.medium.value)
                .constrainAs(nameRef) {
                    start.linkTo(parent.start)
                    // The name stops at the info icon when there is one, otherwise at the value
                    end.linkTo(if (hasInfoIcon) infoIconRef.start else valueRef.start)
                    // With an icon, preferredWrapContent lets the name be as wide as its text but
                    // shrink before pushing the icon past the value; without one, the name fills
                    // all space up to the value.
                    width = if (hasInfoIcon) Dimension.preferredWrapContent else Dimension.fillToConstraints
                },
            style = AppTheme.typography.bodyRegular,
            color = AppTheme.colors.contentDefault,
        )

        if (hasInfoIcon) {
            // A 16dp icon that is the only clickable part of the row; with no content description
            // from the model, it falls back to the generic more-info string.
            Icon(
                painter = painterResource(R.drawable.ic_pie_alert_info_info_circle),
                contentDescription = infoIconContentDescription ?: stringResource(MenuStrings.service_fee_more_info),
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onInfoIconClicked() }
                    .constrainAs(infoIconRef) {
                        // Placed right after the name and centred vertically on the name's line.
                        start.linkTo(nameRef.end)
                        top.linkTo(nameRef.top)
                        bottom.linkTo(nameRef.bottom)
                        width = Dimension.wrapContent
                    }
                    .testTag("TAG_ADJUSTMENT_MORE_INFO"),
                tint = AppTheme.colors.contentDefault,
            )
        }

        // The start padding keeps a medium gap between the value and whatever sits before it.
        Text(
            text = value,
            modifier = Modifier
                .padding(start = AppTheme.spacing.medium.value)
                .constrainAs(valueRef) {
                    // horizontalBias 1f pins the value to the parent's end within its start and
                    // end anchors, and the top and bottom links centre it on the name's line.
                    linkTo(
                        start = infoIconRef.end,
                        top = nameRef.top,
                        end = parent.end,
                        bottom = nameRef.bottom,
                        horizontalBias = 1f,
                    )
                    width = Dimension.wrapContent
                },
            style = AppTheme.typography.bodyRegular,
            color = AppTheme.colors.contentDefault,
        )
    }
}
