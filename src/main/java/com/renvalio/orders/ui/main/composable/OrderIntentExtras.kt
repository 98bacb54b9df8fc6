package com.renvalio.orders.ui.main.composable

import android.content.Intent
import orders.OrderFilter

// The extras that OrdersActivity reads, read from an intent that opens the orders tab.

fun extractOrderId(intent: Intent): String? = intent.getStringExtra("orderId")

fun extractOrdersScreenType(intent: Intent): OrderFilter? =
    intent.getStringExtra("screenType")?.let { name -> OrderFilter.entries.firstOrNull { it.name == name } }

fun extractFromReviewDeeplink(intent: Intent): Boolean =
    intent.getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REVIEW_DEEPLINK", false)

fun extractChatId(intent: Intent): String? = intent.getStringExtra("chatId")
