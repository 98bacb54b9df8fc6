/*
 * Runs the given suspending block once, directly in the caller's coroutine.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RestaurantListViewTypesEffect(block: suspend () -> Unit) {
    block()
}
