package com.renvalio.navigation.redirect

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.processdeath.rerouteIfNotReady
import dagger.hilt.android.internal.managers.ActivityComponentManager

/**
 * The injection base of [NavigationRedirectActivity], in the shape that Hilt generates: the
 * activity's component injects the activity once a context is available. A redirect can
 * start the app from outside after its process died; such a start is rerouted.
 */
internal abstract class BaseRedirectActivity : AppCompatActivity() {
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                val component = ActivityComponentManager(this).generatedComponent()
                (component as NavigationRedirectActivityInjector).inject(this as NavigationRedirectActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (rerouteIfNotReady { super.onCreate(null) }) return
        super.onCreate(savedInstanceState)
    }
}

/**
 * The activity's component is cast to this type to inject [NavigationRedirectActivity].
 */
internal interface NavigationRedirectActivityInjector {
    fun inject(activity: NavigationRedirectActivity)
}
