package orderroute

import app.routing.AppLanguage

/**
 * The screen of one order, opened at a section or at the courier chat.
 */
data class OrderRoute(
    val orderId: String,
    val orderSection: String? = null,
    val goToChatEvent: Boolean = false,
    val allowReviewer: Boolean = false,
) : AppLanguage
