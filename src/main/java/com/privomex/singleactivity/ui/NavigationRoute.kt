/*
 * Declares the serializable routes of the main screen's destinations. Home and Orders carry
 * arguments with defaults, and the other routes are singletons.
 */
package com.privomex.singleactivity.ui

import kotlinx.serialization.Serializable

/**
 * The typed routes of the main screen's top-level destinations.
 */
@Serializable
sealed interface NavigationRoute {

    /**
     * Home holds the intent to replay into the home screen (a SERP deep link), or nothing.
     */
    @Serializable
    data class Home(
        val data: String? = null,
        val action: String? = null,
        val component: String? = null,
        val componentClass: String? = null,
        val playRevealAnimation: Boolean = false,
        val isFromDeepLink: Boolean = false,
        val isFromOnboarding: Boolean = false,
        val isEmpty: Boolean = false,
    ) : NavigationRoute {
        companion object {
            /**
             * An empty Home has every intent field null and only isEmpty set.
             */
            fun empty(): Home = Home(isEmpty = true)

            /**
             * Copies a valid intent's fields one for one: fromSplash becomes playRevealAnimation,
             * and isEmpty stays false.
             */
            fun fromIntentData(intentData: IntentData.Valid): Home = Home(
                data = intentData.dataStringUri,
                action = intentData.action,
                component = intentData.componentPackage,
                componentClass = intentData.componentClass,
                playRevealAnimation = intentData.fromSplash,
                isFromDeepLink = intentData.fromDeepLink,
                isFromOnboarding = intentData.fromOnboarding,
            )
        }
    }

    /**
     * Every Orders argument is optional, so Orders() is a valid route with no order or filter
     * chosen.
     */
    @Serializable
    data class Orders(
        val orderId: String? = null,
        val filter: String? = null,
        val isActive: Boolean = false,
        val reference: String? = null,
    ) : NavigationRoute

    @Serializable
    data object Rewards : NavigationRoute

    @Serializable
    data object Settings : NavigationRoute

    @Serializable
    data object Assistant : NavigationRoute

    @Serializable
    data object NotificationPreferences : NavigationRoute
}
