/*
 * Declares an activity-scoped component that injects OneAddressAutocompleteActivity; its Builder
 * takes both the AppComponent and the hosting Activity, and both are supplied before build creates
 * the component.
 */
package com.renvalio.di

import android.app.Activity
import com.renvalio.di.config.annotations.ActivityScope
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivity

@ActivityScope
interface OneAddressAutocompleteComponent : LegacyDaggerComponent {

    fun inject(activity: OneAddressAutocompleteActivity)

    interface Builder {
        fun appComponent(container: AppComponent): Builder
        fun activity(activity: Activity): Builder
        fun build(): OneAddressAutocompleteComponent
    }
}
