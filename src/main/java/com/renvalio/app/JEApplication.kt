package com.renvalio.app

import android.app.Application
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import app.work.WorkerFactoryMap
import app.work2.WorkerDelegateHost
import resources.R
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application. It holds the component that the activities' injection bases and view-model
 * factories read, and it configures WorkManager with the app's workers.
 */
class JEApplication : Application(), GeneratedComponentManager<Any>, Configuration.Provider, WorkerDelegateHost {

    private val component by lazy { JEApplicationComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(component.location.activityInjector)
        registerActivityLifecycleCallbacks(component.account.signIn.activityInjector)
        component.initializers.forEach { it.initialize() }
        // The live order worker posts an order's progress on this channel.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("LiveOrderNotificationChannel", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.live_order_notification_channel_name))
                .build(),
        )
    }

    override fun getDelegate(): WorkerFactoryMap = component.workerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(component.workerFactory)
            .build()
}
