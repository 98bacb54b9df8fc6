package com.privomex.assistant.sdk.status

import kotlinx.serialization.Serializable

/** The basket that the assistant talks about: its ids and names, total and item count. */
@Serializable
data class ClientBasketInfo(
    val basketId: String,
    val restaurantId: String,
    val restaurantName: String,
    val name: String,
    val basketTotal: Double = 0.0,
    val itemCount: Int = 0,
) {
    /** The basket's name, under the name the basket cache's callers read. */
    val basketName: String get() = name
}
