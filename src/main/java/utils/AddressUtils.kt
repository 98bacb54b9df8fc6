package utils

import ordermodel.Order

/** An order's addresses as one line each: where it is delivered, and where it is collected (the restaurant). */
class AddressUtils {
    fun getDeliveryAddress(order: Order): String = format(order.deliveryAddress)

    fun getCollectionAddress(order: Order): String = format(order.restaurantAddress)

    private fun format(address: Order.Address?): String =
        address?.let { listOf(it.line1, it.city, it.postcode).filter(String::isNotBlank).joinToString(", ") }.orEmpty()
}
