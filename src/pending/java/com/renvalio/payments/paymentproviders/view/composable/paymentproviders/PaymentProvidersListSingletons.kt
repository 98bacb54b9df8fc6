/*
 * Holds reusable composable lambdas for the payment provider list: two LazyItemScope section
 * headers that pass a string resource id to PaymentOptionsHeader, and the body of the delete
 * confirmation dialog. As object properties, each lambda is created once and can be reused as lazy
 * item content.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import strings.StringResources
import app.theme.AppTheme

object PaymentProvidersListSingletons {
    val yourPaymentMethodsHeader: @Composable LazyItemScope.() -> Unit = {
        PaymentOptionsHeader(StringResources.payment_options_your_payment_methods)
    }

    val paymentMethodsHeader: @Composable LazyItemScope.() -> Unit = {
        PaymentOptionsHeader(StringResources.payment_options_payment_methods)
    }

    val deleteConfirmDialogBody: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.checkout_details_payment_details_delete_confirm_dialog_body),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body1
        )
    }
}
