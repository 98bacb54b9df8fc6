package com.renvalio.di.config.annotations

import javax.inject.Qualifier

/** The clock that reads the time in UTC. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UtcClock
