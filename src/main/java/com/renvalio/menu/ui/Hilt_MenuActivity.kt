package com.renvalio.menu.ui

import com.renvalio.app.HiltStyleActivity

/**
 * Hilt-style base of MenuActivity (@AndroidEntryPoint): the activity component fills its fields
 * through MenuActivityInjector as soon as a context is available, and its fragments' view models
 * come from the app's view-model factory.
 */
abstract class Hilt_MenuActivity : HiltStyleActivity() {

    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MenuActivityInjector).injectMenuActivity(this as MenuActivity)
            }
        }
    }
}
