package com.renvalio.notificationprefs.ui

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** The result the activity reports when it is left through back. */
const val RESULT_CANCELED = Activity.RESULT_CANCELED

/**
 * The Hilt-style base of NotificationPreferencesActivity: its component comes from the
 * application's, and its view models from the component's factory.
 */
abstract class BaseNotificationPreferencesActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
