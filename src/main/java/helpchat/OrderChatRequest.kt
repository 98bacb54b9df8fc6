package helpchat

import app.routing.AppLanguage
import fulfilment.FulfilmentType

/** The help centre's chat bot about an order (the order details' help section, chat bot on). */
data class OrderChatRequest(
    val orderId: String,
    val orderNumber: String,
    val fulfilmentType: FulfilmentType,
) : AppLanguage

/** The help centre's form about an order (the order details' help section, chat bot off). */
data class OrderChatRequestSimple(val orderId: String) : AppLanguage
