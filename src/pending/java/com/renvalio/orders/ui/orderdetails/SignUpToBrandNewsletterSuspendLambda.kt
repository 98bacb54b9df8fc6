/*
 * Runs the newsletter signup for one brand through the view model: it turns on button progress,
 * logs the start, fetches the brand from the repository, and then clears progress and logs either
 * failure or success. A failure also shows the brand newsletter error snackbar, and a success
 * calls onBrandSignupSuccess.
 */
package com.renvalio.orders.ui.orderdetails

import common.Either
import app.review.ui.ErrorSnackbarType
import com.renvalio.orders.ui.orderdetails.SupportedBrands

private class SignUpToBrandNewsletterSuspendLambda(
    private val supportedBrands: SupportedBrands,
    private val viewModel: OrderDetailsViewModel
) {
    suspend fun run() {
        val brandId = supportedBrands.brandId
        // Progress stays on while fetchBrand suspends, and both branches turn it off first.
        viewModel._brandSignupButtonProgress.value = true
        viewModel.signupEventLogger.logSignupStarted(brandId)

        val wellnessResult = viewModel.brandSignupRepository.fetchBrand(brandId)

        when (wellnessResult) {
            is Either.MembershipsError -> {
                viewModel._brandSignupButtonProgress.value = false
                viewModel.signupEventLogger.logSignupFailed(brandId, wellnessResult.value.message)
                viewModel.shouldShowErrorSnackbar(ErrorSnackbarType.BRAND_NEWSLETTER)
            }

            is Either.MembershipsSuccess -> {
                viewModel._brandSignupButtonProgress.value = false
                viewModel.signupEventLogger.logSignupSucceeded(brandId)
                viewModel.onBrandSignupSuccess()
            }
        }
    }
}
