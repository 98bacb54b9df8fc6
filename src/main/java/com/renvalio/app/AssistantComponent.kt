package com.renvalio.app

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.EventTracker2
import app.assistant.di.dataStore
import assistant.viewmodel.JetAssistantViewModel
import assistant.viewmodel.RealtimeAssistantViewModel
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.activebasketfinder.model.ShowZalleFenUseCase
import com.renvalio.analytics.snowplowtracker.SnowplowTracker
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.assistant.JetAssistantConfigProvider
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.VoiceFeature
import com.renvalio.kirk.Kirk
import preferences.JetAssistantPreferences
import recentsearch.GetMostRecentSearchUseCase
import urls.JetAssistantUrlProvider
import configuration.JetAssistantConfig
import javax.inject.Provider
import logging.Logger

/**
 * The assistant's singletons: its log, its tracking and its configuration, with
 * the API under the program's server and the user's chips, voice and personalisation stored in
 * the "jet_assistant" preferences.
 */
class AssistantComponent(private val app: JEApplicationComponent) {
    private val application = app.application
    private val preferences = application.getSharedPreferences("jet_assistant", Context.MODE_PRIVATE)

    val kirk: Kirk by lazy { Kirk() }

    val eventTracker: EventTracker2 = EventTracker2 { event -> Logger.log("assistant", event) }

    /** The assistant's configuration from the user's sign-in, basket, recent search and choices. */
    private val configProvider: JetAssistantConfigProvider by lazy {
        JetAssistantConfigProvider(
            countryCode = app.location.countryCode,
            authStateProvider = app.authRepository,
            basketCache = app.basket.basketCache,
            buildConfig = JetBuildConfig(application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0),
            jetAssistantUrlProvider = JetAssistantUrlProvider { app.retrofit.baseUrl().toString() },
            renvaLioPreferences = RenvaLioPreferences(application),
            jetAssistantPreferences = JetAssistantPreferences(preferences),
            showZalleFenUseCase = ShowZalleFenUseCase(app.basket.basketService, app.basket.basketCache),
            getMostRecentSearchUseCase = GetMostRecentSearchUseCase(app.location.recentSearches),
            // The build has no analytics tracker, so there is no analytics session to name.
            snowplowTracker = object : SnowplowTracker { override fun getTrackerController(): SnowplowTracker.TrackerController? = null },
            voiceFeature = VoiceFeature(app.featureFactory()),
        )
    }

    fun config(): JetAssistantConfig = configProvider.createConfig()

    fun viewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        JetAssistantViewModel::class.java to Provider {
            JetAssistantViewModel(application, eventTracker, application.dataStore, config(), kirk)
        },
    )

    /** The voice call's view model; [navigateTo] moves the chat's screens (the call ends back in the chat). */
    fun realtimeViewModel(navigateTo: (ScreenRoute) -> Unit): RealtimeAssistantViewModel =
        RealtimeAssistantViewModel(application, eventTracker, application.dataStore, config(), kirk, navigateTo)

}

internal fun JEApplicationComponent.assistantViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> =
    assistant.viewModels()
