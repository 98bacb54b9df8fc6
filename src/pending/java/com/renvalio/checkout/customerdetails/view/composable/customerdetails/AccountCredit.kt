/*
 * Draws the account-credit row of checkout customer details: a logo, a label with an optional
 * balance, and a switch, each shimmering as a placeholder while LocalPlaceholderVisible is true.
 * Three flags come from CustomerDetailsUiState. The row is chargeable when credit exists, a
 * payment method qualifies, and credit is not locked. The switch is enabled when the row is
 * chargeable and credit is not read-only, and checked when the row is chargeable, isToggleEnabled
 * is true and credit is applied. A user toggle plays a soft haptic and calls onToggle(isChecked,
 * true). A one-time effect calls onToggle(true, false) when chargeable, so the second argument
 * separates user changes from the automatic apply.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import D3.i_2
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.state.CustomerDetailsUiState
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import feedback.HapticStrength
import haptics.performHaptic
import app.pie.PieDrawableIds
import strings.CheckoutStrings
import theme.ThemeValues
import themecolors.FiltersEvent

@Composable
fun AccountCredit(
    displayCustomerDetails: CustomerDetailsUiState,
    isToggleEnabled: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean, Boolean) -> Unit = { _, _ -> },
) {
    val view = LocalView.current

    // Without account credit, the method is treated as absent, so isPaymentMethodSet and every
    // flag derived from it become false.
    val selectedPaymentMethod = if (displayCustomerDetails.hasAccountCredit) {
        displayCustomerDetails.selectedPaymentMethod
    } else {
        null
    }

    // A method qualifies if it supports account credit or its id is empty. For a null method both
    // safe calls give null, and "== true" turns that into false.
    val isPaymentMethodSet = selectedPaymentMethod?.supportsAccountCredit == true ||
            selectedPaymentMethod?.paymentMethodId?.isEmpty() == true

    val isAccountCreditChargeable = displayCustomerDetails.hasAccountCredit &&
            isPaymentMethodSet &&
            !displayCustomerDetails.isAccountCreditLocked

    // Example: chargeable but isReadOnly true gives a disabled switch, which can still show
    // checked if credit is applied.
    val toggleEnabled = isAccountCreditChargeable &&
            !displayCustomerDetails.accountCredit.isReadOnly

    // isToggleEnabled only affects whether the switch shows as checked, never whether it can be
    // used.
    val checkedState = isToggleEnabled &&
            isAccountCreditChargeable &&
            displayCustomerDetails.accountCredit.isApplied

    val logoUrl = displayCustomerDetails.accountCredit.logoUrl
    val logoPainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context = LocalContext.current)
            .f(logoUrl)
            .j(PieDrawableIds.ic_pie_payment_card_account_credit_filled)
            .C(i_2.d)
            .c(),
    )

    // The label and the balance share this color. It is chosen from the switch's enabled flag, so
    // these texts follow toggleEnabled rather than hasAccountCredit.
    val labelColor = FiltersEvent.stateColor(
        toggleEnabled,
    )

    val accountCreditRowText = ThemeValues.typography.bodyDefault
    val accountCreditDescriptionText = ThemeValues.typography.bodySmall

    // The logo color depends only on hasAccountCredit, with iconDefault passed alongside it.
    val logoTintColor = FiltersEvent.stateColor(
        displayCustomerDetails.hasAccountCredit,
        ThemeValues.colors.iconDefault,
    )

    Row(
        modifier = modifier
            .padding(top = ThemeValues.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconCheckout(
            modifier = Modifier
                .padding(end = ThemeValues.spacing.medium)
                .placeholder(
                    visible = LocalPlaceholderVisible.current,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .testTag("icon_account_credit_tag"),
            painter = logoPainter,
            tint = logoTintColor,
            width = 24.dp,
            height = 32.dp,
        )

        // weight(1f) gives the text block the width left between the icon and the switch, which
        // keeps the switch at the row's end.
        Row(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(CheckoutStrings.checkout_details_account_credit_label),
                modifier = Modifier
                    .placeholder(
                        visible = LocalPlaceholderVisible.current,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .padding(end = ThemeValues.spacing.small)
                    .testTag("text_account_credit_tag"),
                style = accountCreditRowText,
                color = labelColor,
            )

            // An empty balance string leaves only the label. Otherwise the balance fills the rest
            // of the inner row after the label.
            if (displayCustomerDetails.accountCredit.balance.isNotEmpty()) {
                Text(
                    text = displayCustomerDetails.accountCredit.balance,
                    modifier = Modifier
                        .placeholder(
                            visible = LocalPlaceholderVisible.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .weight(1f)
                        .testTag("text_account_credit_balance_tag"),
                    style = accountCreditDescriptionText,
                    color = labelColor,
                )
            }
        }

        // The switch reuses the label string as its own label.
        CheckoutSwitch(
            label = stringResource(CheckoutStrings.checkout_details_account_credit_label),
            enabled = toggleEnabled,
            checked = checkedState,
            onCheckedChange = { isChecked ->
                view.performHaptic(HapticStrength.Soft, "AccountCredit.Toggle $isChecked")
                onToggle(isChecked, true)
            },
            modifier = Modifier
                .placeholder(
                    visible = LocalPlaceholderVisible.current,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .testTag("switch_account_credit_tag"),
        )
    }

    // Applies the account credit once when it can be charged
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect runs once per entry into composition and uses the flag from
        // that first composition. If the state becomes chargeable later, no automatic apply
        // follows.
        if (isAccountCreditChargeable) {
            onToggle(true, false)
        }
    }
}
