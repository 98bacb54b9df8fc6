package com.renvalio.di.config.annotations

import javax.inject.Qualifier

/** The Resources of the hosting activity (its configuration and locale), not the application's. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityResources
