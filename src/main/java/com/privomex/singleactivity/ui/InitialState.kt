/*
 * Describes which screen the app opens with and the arguments that screen needs, and every variant
 * passes its isInitial flag up to the sealed base. Orders carries an optional order, filter and
 * chat identifier, all defaulting to none, and Serp carries the captured intent snapshot to
 * replay.
 */
package com.privomex.singleactivity.ui

import orders.OrderFilter

sealed class InitialState(open val isInitial: Boolean) {

    data class Rewards(override val isInitial: Boolean) : InitialState(isInitial)

    data class Vouchers(override val isInitial: Boolean) : InitialState(isInitial)

    data class Orders(
        val orderId: String? = null,
        val ordersScreenType: OrderFilter? = null,
        val fromReviewDeeplink: Boolean = false,
        val chatId: String? = null,
        override val isInitial: Boolean
    ) : InitialState(isInitial)

    data class Settings(override val isInitial: Boolean) : InitialState(isInitial)

    data class Serp(
        val serpIntentData: IntentData.Valid,
        override val isInitial: Boolean
    ) : InitialState(isInitial)

    data class NotificationPreferences(override val isInitial: Boolean) : InitialState(isInitial)

    data class Default(override val isInitial: Boolean) : InitialState(isInitial)
}
