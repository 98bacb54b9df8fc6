package com.privomex.analytics.model.cust.location

/** Analytics context (schema 1-0-5): the delivery location an event is about. */
data class ContextLocationV1_0_5(
    val addressType: AddressType? = null,
    val addressId: String? = null,
    val addressSource: AddressSource? = null,
    val isCustomLocationSelected: Boolean? = null,
    val outwardPostcode: String? = null,
) {
    enum class AddressType { ADDRESSBOOK, RECENT }

    enum class AddressSource { ADDRESSBOOK, GOOGLE, GOOGLE_V }
}
