package com.renvalio.payments.paymentswebview.activity

import com.renvalio.app.HiltStyleActivity

/**
 * Hilt-style base of the payment screens: the activity's component injects their fields as soon as a context
 * is available, and their view models come from the app's view-model factory.
 */
abstract class PaymentsBaseActivity : HiltStyleActivity() {

    /** What the activity component does for the payment screens. */
    interface Injector {
        fun inject(activity: PaymentsBaseActivity)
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
