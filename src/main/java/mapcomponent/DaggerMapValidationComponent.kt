/*
 * Implements the map validation component by hand through its builder. builder() returns a fresh
 * Builder, its two setters store their arguments, and build() checks that both were given before
 * returning a component. That component's inject gives the activity a new
 * MapValidationViewModelFactory.
 */
package mapcomponent

import android.app.Activity
import com.renvalio.di.AppComponent
import com.renvalio.location.ui.mapvalidation.MapValidationActivity
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModelFactory

/**
 * Builds the View-based map validation screen's component, as the generated Dagger component
 * would: both the activity and the app component are required.
 */
class DaggerMapValidationComponent private constructor() {
    companion object {
        @JvmStatic
        fun builder(): MapValidationComponent.Builder = Builder()
    }

    private class Builder : MapValidationComponent.Builder {
        private var activity: Activity? = null
        private var appComponent: AppComponent? = null

        override fun activity(activity: Activity) = apply { this.activity = activity }

        override fun appComponent(component: AppComponent) = apply { appComponent = component }

        override fun build(): MapValidationComponent {
            // build() throws IllegalStateException with this message if either setter was not
            // called.
            checkNotNull(activity) { "${Activity::class.java.canonicalName} must be set" }
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" }
            return object : MapValidationComponent {
                override fun inject(activity: MapValidationActivity) {
                    // Each inject call creates a new factory for the given activity.
                    activity.mapValidationViewModelFactory = MapValidationViewModelFactory()
                }
            }
        }
    }
}
