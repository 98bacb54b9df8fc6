package com.renvalio.countryswitcher.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import com.renvalio.countryswitcher.ui.composable.CountrySwitchScreenTopLevel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import destination.CountrySwitchDestination

/** Hosts the country switcher; its args come with the intent. */
class CountrySwitchActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.savedStateHandleHolder.also { if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras) }
        val args = IntentCompat.getParcelableExtra(intent, EXTRA_ARGS, CountrySwitchDestination.Args::class.java)
            ?: CountrySwitchDestination.Args()
        setContent { CountrySwitchScreenTopLevel(args) }
    }

    companion object {
        const val EXTRA_ARGS = "country_switch_args"
    }
}
