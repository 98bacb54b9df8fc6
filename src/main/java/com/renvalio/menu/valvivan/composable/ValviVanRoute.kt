/*
 * Gives each of the four screens a fixed route string, exposed as screenRoute.
 */
package com.renvalio.menu.valvivan.composable

enum class ValviVanRoute(val screenRoute: String) {
    CREATE_GROUP("create_group"),
    JOIN_GROUP("join_group"),
    GROUP_BASKET("group_basket"),
    ORDER_COMPLETED("order_completed")
}
