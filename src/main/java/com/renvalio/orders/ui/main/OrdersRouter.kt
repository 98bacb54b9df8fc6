package com.renvalio.orders.ui.main

import androidx.navigation.NavController

/**
 * Moves the orders graph between its screens: the history, an order's details (with its review
 * form, or as the confirmation after checkout) and its detailed receipt.
 */
class OrdersRouter(private val navController: NavController) {

    enum class ScreenRoute(val screenRoute: String) {
        HISTORY("orders_history"),
        DETAILS("orders_details?orderId={orderId}"),
        CONFIRMATION("orders_confirmation?orderId={orderId}"),
        RECEIPT("orders_receipt?orderId={orderId}&isConfirmationScreen={isConfirmationScreen}"),
        DETAILS_AND_REVIEW("orders_details_and_review?orderId={orderId}"),
        ;

        /** The route with its arguments filled in. */
        fun with(orderId: String, isConfirmationScreen: Boolean = false) = screenRoute
            .replace("{orderId}", orderId)
            .replace("{isConfirmationScreen}", isConfirmationScreen.toString())
    }

    /** Opens the order's confirmation or its details, the latter with its review form when [showReviewForm]. */
    fun openOrder(orderId: String, isConfirmation: Boolean, showReviewForm: Boolean = false) {
        val route = when {
            isConfirmation -> ScreenRoute.CONFIRMATION
            showReviewForm -> ScreenRoute.DETAILS_AND_REVIEW
            else -> ScreenRoute.DETAILS
        }
        navController.navigate(route.with(orderId))
    }

    /** Opens the order's detailed receipt. */
    fun openReceipt(orderId: String, isConfirmationScreen: Boolean) {
        navController.navigate(ScreenRoute.RECEIPT.with(orderId, isConfirmationScreen))
    }
}
