/*
 * Immutable state of the main screen: splash readiness, ABF state, the address auto-switch result
 * and onboarding. The defaults give the starting point: splash not ready, ABF disabled with its
 * indicator and screen gone, auto-switch at Initial, and onboarding inactive. Onboarding carries
 * MigrationState only while Active.
 */
package com.privomex.singleactivity.ui

import address.AddressAutoSwitchingUseCase
import com.renvalio.onboarding.ui.onboardingcomposable.MigrationState

data class MainScreenState(
    val isSplashReady: Boolean = false,
    val abfState: AbfState = AbfState(),
    val autoSwitchState: AutoSwitchState = AutoSwitchState(
        addressAutoSwitchingUseCaseResult = AddressAutoSwitchingUseCase.Result.Initial,
    ),
    val onboardingState: OnboardingState = OnboardingState.InActive,
) {
    sealed interface OnboardingState {
        data class Active(
            val onboardingArgs: MigrationState,
        ) : OnboardingState

        data object InActive : OnboardingState
    }

    data class AbfState(
        val isEnabled: Boolean = false,
        val abfIndicator: AbfIndicator = AbfIndicator.Gone,
        val abfScreen: AbfScreen = AbfScreen.Gone,
    )

    data class AutoSwitchState(
        val addressAutoSwitchingUseCaseResult: AddressAutoSwitchingUseCase.Result,
    )
}
