/*
 * Turns a MigrationState into the onboarding flow to display and passes the caller's
 * TrackingHandler into every result. Each variant keeps its default graph and start route, so this
 * mapping alone decides which screens appear and where they begin.
 */
package onboarding

import com.renvalio.onboarding.ui.onboardingcomposable.DefaultRoute
import com.renvalio.onboarding.ui.onboardingcomposable.LtkwyMigrationRoute
import com.renvalio.onboarding.ui.onboardingcomposable.MigrationState

class OnboardingStateMapper {
    fun toRoute(
        onboardingArgs: MigrationState,
        wideScreenUiState : TrackingHandler
    ): OnboardingRoute.OnboardingFlow {
        // There is no else branch, so a new MigrationState subtype stops this from compiling until
        // it is mapped here.
        return when (onboardingArgs) {
            // Destination states map to the non-pager family: a lone consent page, or migration
            // then consent.
            MigrationState.Destination.DefaultDestination -> OnboardingRoute.OnboardingFlow.NonPagerFlow.Default(wideScreenUiState = wideScreenUiState)
            MigrationState.Destination.LtkwyMigrationDestination -> OnboardingRoute.OnboardingFlow.NonPagerFlow.LtkwyMigration(wideScreenUiState = wideScreenUiState)
            // Flow states map to the welcome, consent and location pager, with migration first for
            // the LtkwyMigration case.
            MigrationState.Flow.DefaultFlow -> OnboardingRoute.OnboardingFlow.PagerFlow.Default(wideScreenUiState = wideScreenUiState)
            MigrationState.Flow.LtkwyMigrationFlow -> OnboardingRoute.OnboardingFlow.PagerFlow.LtkwyMigration(wideScreenUiState = wideScreenUiState)
            MigrationState.LtkwyMigrationState -> OnboardingRoute.OnboardingFlow.LtkwyMigration(wideScreenUiState = wideScreenUiState)
            // The separately imported route objects map to the welcome-location family, which
            // leaves out consent.
            DefaultRoute -> OnboardingRoute.OnboardingFlow.WelcomeLocationFlow.Default(wideScreenUiState = wideScreenUiState)
            LtkwyMigrationRoute -> OnboardingRoute.OnboardingFlow.WelcomeLocationFlow.LtkwyMigration(wideScreenUiState = wideScreenUiState)
        }
    }
}
