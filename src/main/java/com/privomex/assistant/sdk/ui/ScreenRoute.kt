/*
 * Defines a closed set of six screen routes, each a singleton holding a private string name that
 * code outside the class cannot read.
 */
package com.privomex.assistant.sdk.ui

/**
 * Navigation routes for the application
 */
sealed class ScreenRoute(private val name: String) {
    object Loading : ScreenRoute("loading")
    object AssistantSettings : ScreenRoute("assistant_settings")
    object Chat : ScreenRoute("chat")
    object RealtimeCall : ScreenRoute("realtime_call")

    object ConsentOnboarding : ScreenRoute("consent_onboarding")
    object ConsentAmendPreferences : ScreenRoute("consent_amend_preferences")
}
