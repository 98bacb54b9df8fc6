package com.renvalio.experiment.fullstack

/** Whether the feature is on, read without blocking. */
suspend fun Feature.isEnabled(): Boolean = isFeatureEnabledSafe()
