package com.renvalio.reviews.ui

import com.renvalio.app.HiltStyleActivity

/**
 * Hilt-style base of the reviews screens: the activity's component injects their fields as soon as a context
 * is available, and their view models come from the app's view-model factory.
 */
abstract class ReviewsBaseActivity : HiltStyleActivity() {

    /** What the activity component does for the reviews screens. */
    interface Injector {
        fun inject(activity: ReviewsBaseActivity)
    }

    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as Injector).inject(this)
            }
        }
    }
}

/** The reviews deep link's base: the same Hilt-style base as the reviews list. */
typealias BaseActivity = ReviewsBaseActivity
