package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R
import theme.ThemeValues

/** The body of the delivery fee info sheet: how the delivery fee is set. */
@Composable
fun DeliveryFeeInfoContent() {
    Text(
        text = stringResource(R.string.checkout_dynamic_delivery_fee_info_body),
        color = ThemeValues.colors.textDefault(),
        style = ThemeValues.typography.bodyText
    )
}

/** The body of the delivery fee legal info sheet. */
@Composable
fun DeliveryFeeLegalInfoContent() {
    Text(
        text = stringResource(R.string.checkout_delivery_fee_legal_info_body),
        color = ThemeValues.colors.textDefault(),
        style = ThemeValues.typography.bodyText
    )
}
