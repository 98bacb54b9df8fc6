/*
 * Renders the LanraLia section of the checkout customer details screen: a title, a payment icon
 * and a switch that applies or removes LanraLia. When the state has a reference, it also shows
 * either the reference code with a delete icon or a row for adding one. Enabled, loading and
 * checked flags are derived on each composition from CustomerDetailsUiState and isLanraLiaApplied,
 * and they drive the colors, the switch and what can be clicked. Changes leave this composable
 * only through its callbacks, and currentBottomSheet is handed BottomSheetType.JET_PAY to open the
 * reference sheet. A LaunchedEffect at the end applies LanraLia once on entering composition if
 * the control is enabled.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CheckoutSwitch
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.FirstLineText
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.IconCheckout
import com.renvalio.app.R.string as CheckoutStringRes
import colors.EditableColors as EnabledColors
import components.StyledText
import app.checkout.state.CustomerDetailsUiState
import haptics.performHaptic
import haptics.HapticStrength as HapticStyle
import com.renvalio.app.R.string as LanraLiaStringRes
import loading.LocalShowPlaceholder
import payment.PaymentDetails as PaymentMethods
import app.pie.PieDrawableIds
import checkout.customerdetails.nav.BottomSheetType
import text.resolveText
import theme.ThemeValues

/**
 * All callbacks default to no-ops, so the section can be rendered from state alone. The only state
 * held here is the remembered image URL; everything else is read from displayCustomerDetails and
 * isLanraLiaApplied on each recomposition.
 */
@Composable
internal fun LanraLiaToggle(
    displayCustomerDetails: CustomerDetailsUiState,
    isLanraLiaApplied: Boolean,
    modifier: Modifier = Modifier,
    applyLanraLia: (Boolean, Boolean) -> Unit = { _, _ -> },
    deleteLanraLiaProjectCode: () -> Unit = {},
    currentBottomSheet: (BottomSheetType) -> Unit = {},
) {
    // Read here because the onToggle lambda below is not composable and cannot read composition
    // locals, yet it needs the View to perform haptic feedback.
    val view = LocalView.current
    // Enabled only when the feature is on, the account is not blocked, and the customer is
    // eligible or has no LanraLia account id yet. For example, an ineligible customer with an empty
    // account id is still enabled, but one with a non-empty id is not.
    val isEnabled =
        displayCustomerDetails.isLanraLiaEnabled &&
            displayCustomerDetails.customer.let { it.isLanraLiaEligible || it.lanraLiaAccountId.isEmpty() } &&
            !displayCustomerDetails.isLanraLiaBlocked
    // Only the switch uses this flag. The reference rows below check isEnabled alone, so they stay
    // clickable while a LanraLia request is loading.
    val isNotLoading = isEnabled && !displayCustomerDetails.lanraLiaState.isLoading
    // All three must hold. A stale selected state is not shown while the control is disabled or
    // while the caller has not applied LanraLia.
    val checkedState = isLanraLiaApplied && isEnabled && displayCustomerDetails.lanraLiaState.isSelected
    // Both colors depend on the same isEnabled flag, so the texts, the payment icon and the delete
    // icon change together when the control is disabled.
    val defaultColor = EnabledColors.contentColor(isEnabled)
    // The theme error color is passed for the delete icon, while the plus icon further down uses
    // the primary color directly and does not follow isEnabled.
    val defaultColorDeleteIcon = EnabledColors.contentColor(isEnabled, ThemeValues.colors.error)
    // Keyed on paymentMethodImages, so the URL is read again when the map changes while this
    // stays in composition.
    val lanraLiaImageUrl by remember(displayCustomerDetails.paymentMethodImages) {
        // The image URL is looked up by the JET_PAY payment type value; a null map or a missing
        // entry gives a null URL.
        mutableStateOf(displayCustomerDetails.paymentMethodImages?.get(PaymentMethods.Type.JET_PAY.value))
    }
    // Coil loads the image asynchronously and shows the wallet drawable as the placeholder while
    // the request runs; Scale.FILL fills the requested size.
    val lanraLiaImagePainter =
        rememberAsyncImagePainter(
            ImageRequest
                .Builder(LocalContext.current)
                .data(lanraLiaImageUrl)
                .placeholder(PieDrawableIds.ic_pie_payment_card_wallet_filled)
                .scale(coil.size.Scale.FILL)
                .build(),
        )

    // Resolved once and used twice: as the label of the add-reference row and as the content
    // description of a shown reference code.
    val addReferenceText = stringResource(CheckoutStringRes.checkout_details_add_jet_pay_reference_code)

    ConstraintLayout(
        modifier =
            modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.background)
                .padding(
                    start = ThemeValues.spacings.medium,
                    end = ThemeValues.spacings.medium,
                    bottom = ThemeValues.spacings.medium,
                ),
    ) {
        // The referenceCode reference is constrained only when the reference branch below
        // composes; otherwise only three children are laid out.
        val (title, icon, toggleRow, referenceCode) = createRefs()
        // An empty resolved label falls back to the default LanraLia label.
        FirstLineText(
            firstLineText =
                resolveText(displayCustomerDetails.lanraLiaState.lanraLiaLabel)
                    .ifEmpty { stringResource(LanraLiaStringRes.jet_pay_just_eat_label) },
            modifier =
                Modifier
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }.testTag("title_jet_pay_tag"),
        )

        // Like the texts and switch, the icon shows a shimmer while LocalShowPlaceholder is true,
        // so the layout keeps its shape during loading.
        DetailsIcon(
            modifier =
                Modifier
                    .padding(top = ThemeValues.spacings.small)
                    .constrainAs(icon) {
                        // Linking both top and bottom to the toggle row centers the icon on that
                        // row rather than on the title.
                        top.linkTo(toggleRow.top)
                        bottom.linkTo(toggleRow.bottom)
                        start.linkTo(parent.start)
                    }.placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    ).testTag("icon_jet_pay_tag"),
            containerSize = 32.dp,
            iconSize = 24.dp,
            painter = lanraLiaImagePainter,
            tint = defaultColor,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
            modifier =
                Modifier
                    .padding(top = ThemeValues.spacings.small, start = ThemeValues.spacings.medium)
                    .constrainAs(toggleRow) {
                        // The row starts after the icon and ends at the parent end.
                        // fillToConstraints gives it exactly that width, so the weighted label can
                        // fill what the switch leaves.
                        top.linkTo(title.bottom)
                        start.linkTo(icon.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
        ) {
            // The label is a formatted string with lanraLiaName as its argument; weight(1f) makes
            // it take the free width and pushes the switch to the row's end.
            StyledText(
                text =
                    stringResource(
                        CheckoutStringRes.checkout_details_jet_pay_label,
                        displayCustomerDetails.lanraLiaState.lanraLiaName,
                    ),
                modifier =
                    Modifier
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        ).weight(1f)
                        .testTag("text_jet_pay_tag"),
                color = defaultColor,
                style = ThemeValues.typography.body,
            )

            // applyLanraLia gets true as its second argument here and false in the automatic apply
            // at the end, so the callee can tell a user toggle from the initial apply.
            CheckoutSwitch(
                label = displayCustomerDetails.lanraLiaState.lanraLiaName,
                isOn = checkedState,
                isEnabled = isNotLoading,
                onToggle = { isChecked ->
                    view.performHaptic(HapticStyle.Soft, "LanraLia.Toggle $isChecked")
                    applyLanraLia(isChecked, true)
                },
                modifier =
                    Modifier
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        ).testTag("switch_jet_pay_tag"),
            )
        }
        // Without a reference nothing is composed below the toggle row. In that case no child is
        // linked to the parent bottom, so the layout ends where the toggle row ends.
        if (displayCustomerDetails.lanraLiaState.hasReference) {
            // A blank code, meaning empty or whitespace only, falls through to the add-reference
            // row instead of showing the code.
            if (displayCustomerDetails.lanraLiaState.referenceCode.isNotBlank()) {
                Row(
                    modifier =
                        Modifier
                            .padding(top = ThemeValues.spacings.small, start = ThemeValues.spacings.medium)
                            .constrainAs(referenceCode) {
                                // Aligned with the toggle row's start and pinned to the parent
                                // bottom, so this row closes the layout; the add-reference row
                                // uses the same constraints.
                                top.linkTo(toggleRow.bottom)
                                start.linkTo(toggleRow.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                            },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
                ) {
                    Text(
                        text = displayCustomerDetails.lanraLiaState.referenceCode,
                        modifier =
                            Modifier
                                .semantics {
                                    // Accessibility services get the add-reference label as this
                                    // text's content description, alongside the visible code.
                                    contentDescription = addReferenceText
                                }.placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ).weight(1f)
                                .clickable(
                                    enabled = isEnabled,
                                ) {
                                    // Tapping the code hands BottomSheetType.JET_PAY to the
                                    // caller, which decides how the sheet is shown.
                                    currentBottomSheet(BottomSheetType.JET_PAY)
                                }.testTag("text_jet_pay_masked_tag"),
                        color = defaultColor,
                        style = ThemeValues.typography.body,
                    )

                    // The trash icon gets padding before the placeholder and click modifiers, so
                    // the shimmer and the touch area cover only the area inside that padding.
                    IconCheckout(
                        modifier =
                            Modifier
                                .padding(ThemeValues.spacings.smallMedium)
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ).clickable(
                                    enabled = isEnabled,
                                ) {
                                    // This only notifies the caller; the code stays on screen
                                    // until the state it passes in has a blank code or no
                                    // reference.
                                    deleteLanraLiaProjectCode()
                                }.testTag("icon_jet_pay_trash_tag"),
                        imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_functionality_trash_large),
                        color = defaultColorDeleteIcon,
                    )
                }
            } else {
                // Here the whole row is clickable rather than just the text, so both the label and
                // the plus icon open the sheet.
                Row(
                    modifier =
                        Modifier
                            .padding(top = ThemeValues.spacings.small, start = ThemeValues.spacings.medium)
                            .clickable(
                                enabled = isEnabled,
                            ) {
                                if (isEnabled) {
                                    currentBottomSheet(BottomSheetType.JET_PAY)
                                }
                            }.constrainAs(referenceCode) {
                                top.linkTo(toggleRow.bottom)
                                start.linkTo(toggleRow.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                            },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small),
                ) {
                    // The text carries the Button role so accessibility services present the
                    // add-reference label as an action.
                    Text(
                        text = addReferenceText,
                        modifier =
                            Modifier
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ).semantics {
                                    role = Role.Button
                                    contentDescription = ""
                                }.weight(1f)
                                .testTag("button_jet_pay_project_code_tag"),
                        color = defaultColor,
                        style = ThemeValues.typography.body,
                    )

                    // Uses the primary theme color directly, so the plus icon keeps its color when
                    // the control is disabled, unlike the delete icon.
                    IconCheckout(
                        modifier =
                            Modifier
                                .padding(ThemeValues.spacings.smallMedium)
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ).testTag("icon_jet_pay_trash_tag"),
                        imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_functionality_plus_circle),
                        color = ThemeValues.colors.primary,
                    )
                }
            }
        }
    }

    // Applies LanraLia once on first composition when it is available
    LaunchedEffect(key1 = Unit) {
        // The Unit key makes this run once per entry into composition, and isEnabled is the value
        // from that first composition. If the control becomes enabled later, this does not apply
        // LanraLia again.
        if (isEnabled) {
            // Passes true as the checked value, so entering the screen with an enabled control
            // turns LanraLia on without user input. No haptic is played because this call bypasses
            // onToggle.
            applyLanraLia(true, false)
        }
    }
}
