/*
 * Hosts the onboarding screens in a navigation graph and picks each screen's next step from the
 * onboarding flow variant. OnboardingNavHost stacks the NavHost above an optional paging
 * indicator. buildNavGraph registers the migration, sign-in, welcome and location screens, and
 * gives each one a callback that either navigates onward or calls onboardingReady. The migration
 * step chooses the first hop through navigateToContentState, and after that sign-in and welcome
 * branch on the flow type. For example, a state taking the PagerFlow.LtkwyMigration branch goes
 * migration, sign-in, welcome, location, then onboardingReady.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import location.locationScreen
import location.navigateToLocation
import migration.migrationScreen
import onboarding.OnboardingRoute
import signin.navigateToSignIn
import signin.signInScreen
import welcome.navigateToWelcome
import welcome.welcomeScreen

/**
 * pagerView reaches only the sign-in screen. showPagingIndicator both toggles the indicator here
 * and is passed to the sign-in, welcome and location screens.
 */
@Composable
internal fun OnboardingNavHost(
    navController: NavHostController,
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    onboardingReady: () -> Unit,
    pagerView: Boolean,
    totalPages: Int,
    modifier: Modifier = Modifier,
    startDestination: String = "welcome",
    showPagingIndicator: Boolean = false,
) {

    // Arrangement.Bottom with a weighted NavHost makes the NavHost take all free height, which
    // keeps the indicator pinned at the bottom.
    Column(
        modifier = modifier.fillMaxSize(), // Matches parent size
        verticalArrangement = Arrangement.Bottom,
    ) {

        // startDestination must match a route that one of the screen builders registers. The
        // builder lambda has a NavGraphBuilder receiver, which is passed on as this.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.weight(1f),
            builder = {

                buildNavGraph(
                    navigateToTermsAndConditions,
                    navigateToPrivacyPolicy,
                    pagerView,
                    showPagingIndicator,
                    onboardingContentState,
                    navController,
                    onboardingReady,
                    this,
                )
            },
        )
        // The indicator reads pager mode, route and page count from onboardingContentState, not
        // from the navController's current back stack entry.
        if (showPagingIndicator) {

            OnboardingPagingIndicator(
                showAdvancedPageIndicator = onboardingContentState.isPagerView,
                currentPageNumber = totalPages,
                currentRoute = onboardingContentState.startRoute,
                pageCount = onboardingContentState.totalNumberOfPages,
                modifier = Modifier,
            )
        }
    }
}

/**
 * Registration order does not choose the first screen; the NavHost's startDestination does. Each
 * screen gets a lambda whose routing is decided in this file.
 */
private fun buildNavGraph(
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    pagerView: Boolean,
    showPagingIndicator: Boolean,
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    navController: NavHostController,
    onboardingReady: () -> Unit,
    navGraphBuilder: NavGraphBuilder,
) {

    navGraphBuilder.migrationScreen(
        { addLoadingRoute(onboardingContentState, navController, onboardingReady) },
    )
    navGraphBuilder.signInScreen(
        { addSignInRoute(onboardingContentState, navController) },
        navigateToTermsAndConditions,
        navigateToPrivacyPolicy,
        pagerView,
        showPagingIndicator,
    )
    navGraphBuilder.welcomeScreen(
        { addWelcomeRoute(onboardingContentState, onboardingReady, navController) },
        navigateToTermsAndConditions,
        navigateToPrivacyPolicy,
        showPagingIndicator = showPagingIndicator,
    )
    // Any result the location screen reports ends onboarding.
    navGraphBuilder.locationScreen(
        { text, firstValue, secondValue, flag ->
            notifyOnboardingReady(
                onboardingReady,
                text,
                firstValue,
                secondValue,
                flag,
            )
        },
        showPagingIndicator,
    )
}

private fun addLoadingRoute(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    navController: NavHostController,
    onboardingReady: () -> Unit,
) {

    navigateToContentState(onboardingContentState, navController, onboardingReady)
}

/**
 * From sign-in, only WelcomeLocationFlow skips the welcome screen and goes straight to location.
 */
private fun addSignInRoute(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    navController: NavHostController,
) {

    when (onboardingContentState) {

        is OnboardingRoute.OnboardingFlow.WelcomeLocationFlow -> navController.navigateToLocation()
        else -> navController.navigateToWelcome()
    }
}

/**
 * From welcome, NonPagerFlow ends onboarding, while every other flow continues to the location
 * screen.
 */
private fun addWelcomeRoute(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    onboardingReady: () -> Unit,
    navController: NavHostController,
) {

    when (onboardingContentState) {

        is OnboardingRoute.OnboardingFlow.NonPagerFlow -> onboardingReady()
        else -> navController.navigateToLocation()
    }
}

private fun notifyOnboardingReady(
    onboardingReady: () -> Unit,
    text: String,
    firstValue: Double,
    secondValue: Double,
    flag: Boolean,
) {

    onboardingReady.invoke()
}

/**
 * Picks the first hop after the migration screen. A when tests its branches top to bottom, so a
 * state matching OnboardingFlow.LtkwyMigration calls onboardingReady before any of the nested
 * LtkwyMigration checks are tried.
 */
private fun navigateToContentState(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    navController: NavHostController,
    onboardingReady: () -> Unit,
) {

    when (onboardingContentState) {
        is OnboardingRoute.OnboardingFlow.LtkwyMigration -> {

            onboardingReady.invoke()
        }
        is OnboardingRoute.OnboardingFlow.NonPagerFlow.LtkwyMigration -> {

            navController.navigateToWelcome()
        }
        is OnboardingRoute.OnboardingFlow.PagerFlow.LtkwyMigration,
        is OnboardingRoute.OnboardingFlow.WelcomeLocationFlow.LtkwyMigration,
        -> {

            navController.navigateToSignIn()
        }
        is OnboardingRoute.OnboardingFlow.NonPagerFlow.Default,
        is OnboardingRoute.OnboardingFlow.PagerFlow.Default,
        is OnboardingRoute.OnboardingFlow.WelcomeLocationFlow.Default,
        -> error("LTKWY migration should not show in this state")
    }
}
