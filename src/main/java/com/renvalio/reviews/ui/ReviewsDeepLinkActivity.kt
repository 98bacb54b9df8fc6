/*
 * Turns a deep link carrying a restaurantSeoName query parameter into a ReviewsDestination: the
 * activity asks SeoRestaurantViewModel to resolve the name, observes the result, and on success
 * navigates and finishes. Back presses while it waits go to ReviewsLauncher through a callback
 * registered after the name check.
 */
package com.renvalio.reviews.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import destination.ReviewsDestination
import javax.inject.Inject
import app.routing.IntentRouter
import restaurant.SeoRestaurant
import either.Either
import reviews.R
import seo.SeoRestaurantViewModel

    class ReviewsDeepLinkActivity : BaseActivity() {

        @Inject
        lateinit var navigator: IntentRouter

        private val viewModel: SeoRestaurantViewModel by viewModels()
        private lateinit var restaurantSeoName: String

        override fun onCreate(savedInstanceState: Bundle?) {
            enableEdgeToEdge()
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_reviews_deeplink)
            restaurantSeoName = intent.data?.getQueryParameter("restaurantSeoName").orEmpty()

            // An absent or empty parameter ends here, before the back callback is registered or
            // the request is made.
            if (restaurantSeoName.isEmpty()) {
                onBackPressed()
                return
            }

            registerBackCallback()
            viewModel.getSeoRestaurant(restaurantSeoName)
            viewModel.seoRestaurantResult.observe(this) { handleSeoResult(this, it) }
        }

        /**
         * A success value is cast to SeoRestaurant, so another payload type throws; an error calls
         * onBackPressed after the back callback has been registered.
         */
        private fun handleSeoResult(activity: ReviewsDeepLinkActivity, result: Either<*, *>) {
            when (result) {
                is Either.MembershipsSuccess -> {
                    activity.navigateToRestaurant(result.value as SeoRestaurant)
                }
                is Either.MembershipsError -> {
                    onBackPressed()
                }
            }
        }

        private fun navigateToRestaurant(seoRestaurant: SeoRestaurant) {
            val restaurantId = seoRestaurant.restaurantId
            val restaurantName = seoRestaurant.restaurantName
            val ratingCount = seoRestaurant.ratingCount
            val rating = seoRestaurant.rating
            // The true flag and the seo name are passed on as they stand; finish keeps this
            // activity off the back stack.
            navigator.navigate(this, ReviewsDestination(restaurantId, restaurantName, ratingCount, rating, true, restaurantSeoName))
            finish()
        }

        private fun registerBackCallback() {
            // Bound to this activity's lifecycle and enabled from the start, so it handles back in
            // place of the default behaviour.
            onBackPressedDispatcher.addCallback(this, true) {
                onBackPressedCallback(this@ReviewsDeepLinkActivity, this)
            }
    }

    private fun onBackPressedCallback(activity: ReviewsDeepLinkActivity, callback: OnBackPressedCallback) {
        with(activity) {
            ReviewsLauncher(navigator, restaurantSeoName).launch(activity)
        }
    }
}
