/*
 * Maps an incoming Intent's data host to a DeepLinkDestination and turns it into launch or
 * in-session navigation for the view model. At launch, handleIntent builds a SplashRedirect and
 * sends either MainScreenReady or Redirect, depending on whether an InitialState was resolved.
 * Later intents go through onNewIntent, which skips ACTION_MAIN and always emits a Redirect built
 * with isInitial = false. Both paths share findDestinationByHost, which falls back to HOME.
 */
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

internal class MainScreenIntentHandler(
    private val viewModel: MainViewModel,
) : IntentHandler {

    override fun handleIntent(
        intent: Intent,
        savedInstanceState: Bundle?,
    ): SplashRedirect {
        val result = createResult(intent)
        // Left comes from SERP and HOME, which carry error(Unit), so only the ready event is sent.
        // isFirstTimeRun is true only when there is no saved bundle.
        when (val redirect = result.redirect) {
            is Either.Left -> {
                viewModel.onAction(
                    AppEvent.MainScreenReady(isFirstTimeRun = savedInstanceState == null),
                )
            }

            is Either.Right -> {
                // Right carries the launch InitialState, forwarded unchanged as a redirect.
                viewModel.onAction(AppEvent.Redirect(redirect.value))
            }
        }

        return result
    }

    override fun onNewIntent(intent: Intent) {
        redirect(intent) { viewModel.onAction(AppEvent.Redirect(it)) }
    }

    private fun isMainAction(intent: Intent) = intent.action == Intent.ACTION_MAIN

    /**
     * Every state built here has isInitial = true. SERP keeps its intent data on
     * SplashRedirect.Serp itself but still has a Left redirect, so handleIntent treats it like
     * HOME when it talks to the view model.
     */
    private fun createResult(intent: Intent): SplashRedirect {
        val destination = findDestinationByHost(intent)
        return when (destination) {
            DeepLinkDestination.SERP -> SplashRedirect.Serp(
                error(Unit),
                intent.toIntentData(),
            )

            DeepLinkDestination.HOME -> SplashRedirect.Default(
                error(Unit),
            )

            DeepLinkDestination.REWARDS -> SplashRedirect.Default(
                success(
                    InitialState.Rewards(
                        isInitial = true,
                    ),
                ),
            )

            DeepLinkDestination.ORDERS -> SplashRedirect.Default(
                success(
                    InitialState.Orders(
                        orderId = extractOrderId(intent),
                        ordersScreenType = extractOrdersScreenType(intent),
                        fromReviewDeeplink = extractFromReviewDeeplink(intent),
                        chatId = extractChatId(intent),
                        isInitial = true,
                    ),
                ),
            )

            DeepLinkDestination.SETTINGS -> SplashRedirect.Default(
                success(InitialState.Settings(isInitial = true)),
            )

            DeepLinkDestination.NOTIFICATION_PREFERENCES -> SplashRedirect.Default(
                success(
                    InitialState.NotificationPreferences(
                        isInitial = true,
                    ),
                ),
            )

            DeepLinkDestination.VOUCHERS -> {
                SplashRedirect.Default(
                    success(
                        InitialState.Vouchers(isInitial = true),
                    ),
                )
            }
        }
    }

    /**
     * This mirrors createResult with isInitial = false, except that HOME maps to
     * InitialState.Default and SERP to InitialState.Serp. Every non-main intent therefore produces
     * a redirect.
     */
    private fun redirect(
        intent: Intent,
        onRedirect: (initialTab: InitialState) -> Unit,
    ) {
        // ACTION_MAIN intents return before any lookup, so they cause neither a redirect nor an
        // invalid-intent report.
        if (isMainAction(intent)) return

        val destination = findDestinationByHost(intent)
        val initialState = when (destination) {
            DeepLinkDestination.SERP -> {
                InitialState.Serp(
                    serpIntentData = intent.toIntentData(),
                    isInitial = false,
                )
            }

            DeepLinkDestination.HOME -> {
                InitialState.Default(
                    isInitial = false,
                )
            }

            DeepLinkDestination.REWARDS -> {
                InitialState.Rewards(
                    isInitial = false,
                )
            }

            DeepLinkDestination.ORDERS -> {
                InitialState.Orders(
                    orderId = extractOrderId(intent),
                    ordersScreenType = extractOrdersScreenType(intent),
                    fromReviewDeeplink = extractFromReviewDeeplink(intent),
                    chatId = extractChatId(intent),
                    isInitial = false,
                )
            }

            DeepLinkDestination.SETTINGS -> {
                InitialState.Settings(isInitial = false)
            }

            DeepLinkDestination.NOTIFICATION_PREFERENCES -> {
                InitialState.NotificationPreferences(
                    isInitial = false,
                )
            }

            DeepLinkDestination.VOUCHERS -> {
                InitialState.Vouchers(isInitial = false)
            }
        }

        onRedirect.invoke(initialState)
    }

    /**
     * Takes the first entry whose host equals the data URI host, in declaration order. Example: a
     * VIEW intent with an unknown host reports ActivityOpenedWithInvalidIntent and returns HOME,
     * while an ACTION_MAIN intent without data returns HOME silently.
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
