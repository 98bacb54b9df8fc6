package com.renvalio.menu.ui.basketpage.basketsummary.composable

import androidx.compose.runtime.Composable

/**
 * Stored composable content for [ExpiredOtpBanner].
 */
internal object ExpiredOtpBannerSingletons {

    // Shows the banner with a sample brand name.
    val sampleBrandBannerLambda: @Composable () -> Unit = {
        ExpiredOtpBanner("Example Foods")
    }
}
