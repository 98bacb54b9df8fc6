/*
 * Navigation event carrying DispatcherData to the checkout screen.
 */
package app.basket.event

import dispatcher.DispatcherData

data class GoToCheckoutScreenEvent(
    val dispatcherData: DispatcherData,
) : NavigationEvent()
