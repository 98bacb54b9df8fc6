package com.renvalio.reorder.api.model

import kotlinx.serialization.Serializable

/**
 * Why a reorder failed: the server's refusal (its HTTP status, the restaurant's error code and the
 * service types it still offers), no connection, or anything else.
 */
sealed class ReorderError {
    @Serializable
    data class ReorderErrorGeneral(
        val statusCode: Int = 0,
        val errorCode: String? = null,
        val serviceTypes: List<String>? = null,
    ) : ReorderError()

    sealed class ReorderErrorNetwork : ReorderError() { abstract val message: String }

    sealed class ReorderErrorUnexpected : ReorderError() { abstract val message: String }

    data class Network(override val message: String) : ReorderErrorNetwork()

    data class Unknown(override val message: String) : ReorderErrorUnexpected()
}

/** The basket the server filled with a past order's items, and those items. */
data class ReorderResponse(val basketId: String, val items: List<Item>) {
    data class Item(val productId: String, val quantity: Int)
}

enum class ServiceType(val value: String) { DELIVERY("delivery"), COLLECTION("collection") }
