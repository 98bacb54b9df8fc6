/*
 * Lists the events MainViewModel receives through onAction; JetAppState sends ReloadRewards this
 * way before it opens the Rewards tab, and the other events are plain data carriers.
 */
package com.privomex.singleactivity.ui

import com.renvalio.onboarding.ui.onboardingcomposable.MigrationState

sealed interface AppEvent {
    data class OnSplashReady(val onboardingArgs: MigrationState?) : AppEvent

    data object ActivityOpenedWithInvalidIntent : AppEvent

    data class Redirect(val redirect: InitialState) : AppEvent

    data object InitializeAutoSwitch : AppEvent

    data class ToggleAbfIndicator(
        val isVisible: Boolean,
        val numberOfItems: Int?,
    ) : AppEvent

    data object ReloadRewards : AppEvent

    data object NavigationItemReselected : AppEvent

    data object OnOnboardingReady : AppEvent

    data class ToggleAbf(
        val isEnabled: Boolean,
    ) : AppEvent

    data class MainScreenReady(
        val isFirstTimeRun: Boolean,
    ) : AppEvent

    /**
     * Both routes are nullable, and the sender fills in hashCode.
     */
    data class OnDestinationChanged(
        val previousRoute: String?,
        val currentRoute: String?,
        val hashCode: Int,
    ) : AppEvent

    data class ToggleAbfScreen(val isVisible: Boolean) : AppEvent
}
