/*
 * Reacts to a group-order destination by passing the error from the Error case to the view model's
 * basketErrorHandler and ignoring every other case.
 */
package com.renvalio.menu.viewmodel

import ordering.GroupOrderDestination

internal class GroupOrderDestinationFunction(private val vm: MenuViewModel) {
    suspend operator fun invoke(destination: GroupOrderDestination) {
        when (destination) {
            is GroupOrderDestination.Error -> vm.basketErrorHandler(destination.error)
            else -> Unit
        }
    }
}
