/*
 * Holds the two composable lambdas for the dialog that confirms removing a saved payment method: a
 * title in h6 and a body in body1. Both are full width and use the primary text color. Because
 * they are properties of an object, each lambda is created once and the same reference is passed
 * on every recomposition.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import strings.StringResources
import app.theme.AppTheme

object PaymentProvidersSavedListItemSingletons {
    val removeSavedMethodDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.payment_option_remove_saved_method_dialog_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.h6,
        )
    }

    val removeSavedMethodDialogBody: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.payment_option_remove_saved_method_dialog_body),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body1,
        )
    }
}
