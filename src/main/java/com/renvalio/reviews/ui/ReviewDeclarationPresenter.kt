/*
 * Shows the review declaration on the bound view only when the reviews-declaration feature flag is
 * enabled; otherwise leaves it untouched.
 */
package com.renvalio.reviews.ui

import com.renvalio.configuration.flags.feature.FeatureFlagManager
import app.featureflags.CheckoutFeatureKey

internal class ReviewDeclarationPresenter(private val featureFlagManager: FeatureFlagManager) {

    fun bindView(view: ReviewDeclarationView) {
        if (featureFlagManager.isEnabled(CheckoutFeatureKey.REVIEWS_DECLARATION)) {
            view.showDeclaration()
        }
    }
}
