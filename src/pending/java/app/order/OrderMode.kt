/*
 * Defines order modes with numeric types and names. It provides lookup by type with a
 * caller-chosen default, membership tests, and a support check where DELIVERY_AND_PICKUP counts as
 * compatible with every mode.
 */
package app.order

import d8.c_2

enum class OrderMode(val type: Int, val typeName: String) {
    @c_2("1") DELIVERY(1, "DELIVERY"),
    @c_2("2") DELIVERY_AND_PICKUP(2, "DELIVERY_AND_PICKUP"),
    @c_2("3") PICKUP(3, "PICKUP"),
    @c_2("4") DINE_IN(4, "DINE_IN");

    fun isOneOf(vararg orderModes: OrderMode): Boolean {
        return orderModes.contains(this)
    }

    private fun compare(type: Int): Boolean {
        return this.type == type
    }

    /**
     * The argument DELIVERY_AND_PICKUP is accepted by every mode. Otherwise only an exact match
     * counts: PICKUP.supports(DELIVERY) is false, and DINE_IN.supports(DELIVERY_AND_PICKUP) is
     * true.
     */
    fun supports(orderMode: OrderMode): Boolean {
        if (orderMode == DELIVERY_AND_PICKUP) return true
        return this == orderMode
    }


    companion object {
        /**
         * Maps a mode type to the corresponding [OrderMode], or [defaultValue] if no mode has that type.
         */
        @JvmStatic
        fun getValue(id: Int, defaultValue: OrderMode): OrderMode {
            // An unknown type such as 5 returns the given default.
            return values().find { it.compare(id) } ?: defaultValue
        }
    }
}
