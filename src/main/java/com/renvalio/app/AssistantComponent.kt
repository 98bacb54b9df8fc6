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
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.renvalio.kirk.Kirk
import configuration.AppLanguage
import configuration.FiltersEvent
import configuration.JetAssistantConfig
import configuration.UserQuickChip
import javax.inject.Provider
import logging.Logger

/**
 * The assistant's singletons (part assistant): its log, its tracking and its configuration, with
 * the API under the program's server and the user's chips, voice and personalisation stored in
 * the "jet_assistant" preferences.
 */
class AssistantComponent(private val app: JEApplicationComponent) {
    private val application = app.application
    private val preferences = application.getSharedPreferences("jet_assistant", Context.MODE_PRIVATE)

    val kirk: Kirk by lazy { Kirk() }

    val eventTracker: EventTracker2 = EventTracker2 { event -> Logger.log("assistant", event) }

    fun config(): JetAssistantConfig = JetAssistantConfig(
        isDebug = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
        isFeedbackButtonVisible = { true },
        isClearChatButtonVisible = { true },
        isRealtimeCallButtonVisible = { false },
        showAssistantIntroChips = { true },
        showMenuAgentChips = { true },
        apiUrl = { app.retrofit.baseUrl().toString() + AppLanguage.apiUrl(FiltersEvent.Production) },
        realtimeApiUrl = { app.retrofit.baseUrl().toString() + AppLanguage.realtimeApiUrl(FiltersEvent.Production) },
        userQuickChips = { preferences.getStringSet(KEY_QUICK_CHIPS, emptySet())!!.map(::UserQuickChip).toSet() },
        saveUserQuickChips = { chips -> preferences.edit().putStringSet(KEY_QUICK_CHIPS, chips.map { it.text }.toSet()).apply() },
        personalise = { preferences.getBoolean(KEY_PERSONALISE, false) },
        isPersonalisationSettingVisible = { true },
        onPersonalisationPreferenceChanged = { preferences.edit().putBoolean(KEY_PERSONALISE, it).apply() },
        voice = { preferences.getString(KEY_VOICE, null)?.let(Voice::valueOf) },
        onVoiceTypeChanged = { preferences.edit().putString(KEY_VOICE, it.name).apply() },
    )

    fun viewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        JetAssistantViewModel::class.java to Provider {
            JetAssistantViewModel(application, eventTracker, application.dataStore, config(), kirk)
        },
    )

    /** The voice call's view model; [navigateTo] moves the chat's screens (the call ends back in the chat). */
    fun realtimeViewModel(navigateTo: (ScreenRoute) -> Unit): RealtimeAssistantViewModel =
        RealtimeAssistantViewModel(application, eventTracker, application.dataStore, config(), kirk, navigateTo)

    private companion object {
        const val KEY_QUICK_CHIPS = "quick_chips"
        const val KEY_PERSONALISE = "personalise"
        const val KEY_VOICE = "voice"
    }
}

internal fun JEApplicationComponent.assistantViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> =
    assistant.viewModels()
