package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import illustrations.IllustrationRes
import resources.StringRes

/**
 * Bottom sheet displayed when user's age is inappropriate
 *
 * Image: img_pie_courier_using_app_3 (large size)
 *
 * @param modifier Modifier for the bottom sheet
 * @param onTryAgain Callback for Try Again action
 * @param onBackToBasket Callback for Back to Basket action
 * @param onDismiss Callback for dismissing the bottom sheet, invoked before either action
 */
@Composable
fun InappropriateAgeErrorBottomSheet(
    modifier: Modifier = Modifier,
    onTryAgain: () -> Unit = {},
    onBackToBasket: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Each button calls onDismiss before its own callback, so the sheet closes first and callers
    // need not dismiss inside onTryAgain or onBackToBasket. With all defaults, tapping a button
    // runs only empty lambdas.
    AgeVerificationErrorBottomSheet(
        title = stringResource(StringRes.age_verification_inappropriate_age_error_title),
        description = stringResource(StringRes.age_verification_inappropriate_age_error_body),
        imageRes = IllustrationRes.img_pie_courier_using_app_3_large,
        secondaryButtonText = stringResource(StringRes.age_verification_back_to_basket_button),
        onSecondaryButtonClicked = {
            onDismiss()
            onBackToBasket()
        },
        modifier = modifier,
        primaryButtonText = stringResource(StringRes.age_verification_try_again_button),
        onPrimaryButtonClicked = {
            onDismiss()
            onTryAgain()
        },
    )
}
