/*
 * Fills the age verification error template with the generic error title, body and sorry
 * illustration. "Try again" is the main action and "back to basket" the secondary one. All
 * callbacks default to empty lambdas.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import drawables.Drawables
import resources.StringRes

@Composable
fun GenericErrorBottomSheet(
    modifier: Modifier = Modifier,
    onTryAgainClicked: () -> Unit = {},
    onBackToBasketClicked: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    val title = stringResource(id = StringRes.age_verification_general_error_dialog_title)
    val description = stringResource(id = StringRes.age_verification_general_error_dialog_body)
    val tryAgainText = stringResource(id = StringRes.age_verification_try_again_button)
    val backToBasketText = stringResource(id = StringRes.age_verification_back_to_basket_button)

    // Each button runs onDismiss before its own callback. Because the template also routes onClose
    // to the secondary handler, closing the sheet calls onDismiss and then onBackToBasketClicked.
    AgeVerificationErrorBottomSheet(
        title = title,
        description = description,
        imageRes = Drawables.img_pie_jet_sorry_3_small,
        primaryButtonText = tryAgainText,
        onPrimaryButtonClicked = {
            onDismiss()
            onTryAgainClicked()
        },
        modifier = modifier,
        secondaryButtonText = backToBasketText,
        onSecondaryButtonClicked = {
            onDismiss()
            onBackToBasketClicked()
        }
    )
}
