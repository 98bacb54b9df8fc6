/*
 * Declares an activity-scoped component that injects a MapValidationContainer; its Builder must be
 * given an AppComponent before build.
 */
package com.renvalio.di

import com.renvalio.di.config.annotations.ActivityScope
import mapvalidation.MapValidationContainer

@ActivityScope
interface MapValidationComponent : LegacyDaggerComponent {

    fun inject(container: MapValidationContainer)

    interface Builder {
        fun appComponent(component: AppComponent): Builder
        fun build(): MapValidationComponent
    }
}
