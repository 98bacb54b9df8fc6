package com.renvalio.app

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application. It holds the component that the activities' injection bases and view-model
 * factories read, and it configures WorkManager with the app's workers.
 */
class JEApplication : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    private val component by lazy { JEApplicationComponent(this) }

    override fun generatedComponent(): Any = component

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(component.workerFactory)
            .build()
}
