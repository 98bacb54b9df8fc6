package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Bundle
import com.renvalio.orders.ui.main.composable.extractChatId
import com.renvalio.orders.ui.main.composable.extractFromReviewDeeplink
import com.renvalio.orders.ui.main.composable.extractOrderId
import com.renvalio.orders.ui.main.composable.extractOrdersScreenType
import deeplink.DeepLinkDestination
import either.Either
import either.error
import either.success

/**
 * Maps an intent's deep-link host to the tab state the main screen should open or switch to.
 */
internal class MainScreenIntentHandler(
    private val viewModel: MainViewModel,
) : IntentHandler {

    override fun handleIntent(
        intent: Intent,
        savedInstanceState: Bundle?,
    ): SplashRedirect {
        // findDestinationByHost may send ActivityOpenedWithInvalidIntent here, before the ready or
        // redirect event below.
        val result = createResult(intent)
        when (val redirect = result.redirect) {
            is Either.MembershipsError -> {
                // An error redirect (SERP and HOME) carries no tab state. The screen is simply
                // ready, and this is the first iteration only when no saved state exists.
                viewModel.onAction(
                    AppEvent.MainScreenReady(firstIteration = savedInstanceState == null),
                )
            }

            is Either.MembershipsSuccess -> {
                viewModel.onAction(AppEvent.Redirect2(redirect.value))
            }
        }

        return result
    }

    /**
     * Unlike the launch path, ACTION_MAIN intents are ignored and every tab state has its selected
     * flag set to false.
     */
    override fun onNewIntent(intent: Intent) {
        redirect(intent) { viewModel.onAction(AppEvent.Redirect2(it)) }
    }

    private fun isMainAction(intent: Intent) = intent.action == Intent.ACTION_MAIN

    /**
     * Only this launch path sets tab flags to true. SERP and HOME return error(Unit), so
     * handleIntent treats them as having no redirect.
     */
    private fun createResult(intent: Intent): SplashRedirect {
        val destination = findDestinationByHost(intent)
        return when (destination) {
            DeepLinkDestination.SERP -> SplashRedirect.SerpRedirect(
                error(Unit),
                toIntentData(intent),
            )

            DeepLinkDestination.HOME -> SplashRedirect.DefaultRedirect(
                error(Unit),
            )

            DeepLinkDestination.REWARDS -> SplashRedirect.DefaultRedirect(
                success(
                    InitialState.RewardsState(
                        isRewardsTabSelected = true,
                    ),
                ),
            )

            DeepLinkDestination.ORDERS -> SplashRedirect.DefaultRedirect(
                success(
                    InitialState.OrdersState(
                        selectedOrderId = extractOrderId(intent),
                        selectedOrderScreenType = extractOrdersScreenType(intent),
                        navigateFromReviewDeeplink = extractFromReviewDeeplink(intent),
                        chatId = extractChatId(intent),
                        isOrdersTabSelected = true,
                    ),
                ),
            )

            DeepLinkDestination.SETTINGS -> SplashRedirect.DefaultRedirect(
                success(InitialState.SettingsState(isSettingsTabSelected = true)),
            )

            DeepLinkDestination.NOTIFICATION_PREFERENCES -> SplashRedirect.DefaultRedirect(
                success(
                    InitialState.NotificationPreferencesState(
                        isNotificationPreferencesTabSelected = true,
                    ),
                ),
            )

            DeepLinkDestination.VOUCHERS -> {
                SplashRedirect.DefaultRedirect(
                    success(
                        InitialState.VouchersState(isVouchersTabSelected = true),
                    ),
                )
            }
        }
    }

    private fun redirect(
        intent: Intent,
        onRedirect: (initialTab: InitialState) -> Unit,
    ) {
        // This check runs before the host lookup, so ACTION_MAIN never triggers the invalid-intent
        // event on this path.
        if (isMainAction(intent)) return

        val destination = findDestinationByHost(intent)
        val initialState = when (destination) {
            DeepLinkDestination.SERP -> {
                InitialState.SerpState(
                    data = toIntentData(intent),
                    isSerpTabSelected = false,
                )
            }

            DeepLinkDestination.HOME -> {
                InitialState.DefaultState(
                    isHomeTabSelected = false,
                )
            }

            DeepLinkDestination.REWARDS -> {
                InitialState.RewardsState(
                    isRewardsTabSelected = false,
                )
            }

            DeepLinkDestination.ORDERS -> {
                InitialState.OrdersState(
                    selectedOrderId = extractOrderId(intent),
                    selectedOrderScreenType = extractOrdersScreenType(intent),
                    navigateFromReviewDeeplink = extractFromReviewDeeplink(intent),
                    chatId = extractChatId(intent),
                    isOrdersTabSelected = false,
                )
            }

            DeepLinkDestination.SETTINGS -> {
                InitialState.SettingsState(isSettingsTabSelected = false)
            }

            DeepLinkDestination.NOTIFICATION_PREFERENCES -> {
                InitialState.NotificationPreferencesState(
                    isNotificationPreferencesTabSelected = false,
                )
            }

            DeepLinkDestination.VOUCHERS -> {
                InitialState.VouchersState(isVouchersTabSelected = false)
            }
        }

        onRedirect.invoke(initialState)
    }

    /**
     * An unmatched or missing host falls back to HOME. The invalid-intent event is skipped for
     * ACTION_MAIN, so only non-main intents without a matching host are reported.
     */
    private fun findDestinationByHost(intent: Intent): DeepLinkDestination {
        val host: String? = intent.data?.host
        return DeepLinkDestination.entries
            .firstOrNull { it.host == host }
            ?: run {
                if (!isMainAction(intent)) {
                    viewModel.onAction(AppEvent.ActivityOpenedWithInvalidIntent)
                }
                DeepLinkDestination.HOME
            }
    }
}
