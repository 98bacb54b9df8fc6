/*
 * Holds two composable lambdas for the loading placeholder: one draws the test-tagged menu
 * shimmer, and the other wraps that lambda in AppBottomSheet.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import designsystem.AppBottomSheet
import app.menu.ui.MenuLandingPageShimmer

private object ShimmerViewHolderComposables {
    val shimmerViewLambda: @Composable () -> Unit = {
        MenuLandingPageShimmer(
            Modifier.testTag("shimmer_view_menu")
        )
    }

    val shimmerScaffoldLambda: @Composable () -> Unit = {
        AppBottomSheet {
            // Reusing shimmerViewLambda keeps both variants identical, including the test tag.
            shimmerViewLambda()
        }
    }
}
