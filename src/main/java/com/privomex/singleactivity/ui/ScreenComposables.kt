/*
 * Declares the Compose entry points a host implements to draw each screen, so navigation code can
 * pick a screen without knowing how it renders. The onboarding and deep-link screens report
 * completion through callbacks, one of them with a MigrationState, and showOrders takes the same
 * arguments that InitialState.Orders carries.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import com.renvalio.onboarding.ui.onboardingcomposable.MigrationState
import orders.OrderFilter

interface ScreenComposables {
    @Composable
    fun showOnboarding(state: MainScreenState.OnboardingState, onFinish: () -> Unit)

    @Composable
    fun showOnboardingComposable(onFinish: (MigrationState) -> Unit)

    @Composable
    fun showDeepLink(
        intent: Intent,
        autoSwitchState: MainScreenState.AutoSwitchState,
        onFinish: () -> Unit
    )

    @Composable
    fun showSplash()

    @Composable
    fun showHome()

    @Composable
    fun showRewards()

    @Composable
    fun showSettings()

    @Composable
    fun showOrders(
        orderId: String?,
        ordersScreenType: OrderFilter?,
        fromReviewDeeplink: Boolean,
        chatId: String?
    )

    @Composable
    fun showAssistant()
}
