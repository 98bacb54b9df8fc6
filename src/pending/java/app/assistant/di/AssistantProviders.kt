/*
 * Builds the assistant's bootstrap, chat service and session from the application, config
 * provider, event tracker and Kirk instance. ChatService and AssistantSession are wired the same
 * way: each gets the app's assistant consent DataStore, a fresh config from configProvider, and an
 * AssistantEventTracker that forwards every event to the given EventTracker.
 */
package app.assistant.di

import android.app.Application
import com.renvalio.assistant.JetAssistantConfigProvider
import com.renvalio.kirk.Kirk
import assistant.viewmodel.AssistantSession
import assistant.viewmodel.ChatService
import wf.EventTracker
import y9.AssistantBootstrap
import z9.AssistantEventTracker

object AssistantProviders {

    fun provideAssistantBootstrap(application: Application) =
        AssistantBootstrap(application = application)

    /**
     * Each call creates a new ChatService and a new tracker wrapper; the DataStore, through its
     * delegate, is one per process.
     */
    fun provideChatService(
        application: Application,
        configProvider: JetAssistantConfigProvider,
        eventTracker: EventTracker,
        kirk: Kirk,
    ) = ChatService(
        application = application,
        eventTracker = AssistantEventTracker { event -> eventTracker.track(event) },
        dataStore = application.dataStore,
        assistantConfig = configProvider.assistantConfig(),
        globalContext = kirk,
    )

    /**
     * Takes the same inputs as provideChatService, so both objects read and write the same consent
     * preferences.
     */
    fun provideAssistantSession(
        application: Application,
        configProvider: JetAssistantConfigProvider,
        eventTracker: EventTracker,
        kirk: Kirk,
    ) = AssistantSession(
        application = application,
        eventTracker = AssistantEventTracker { event -> eventTracker.track(event) },
        dataStore = application.dataStore,
        assistantConfig = configProvider.assistantConfig(),
        globalContext = kirk,
    )
}
