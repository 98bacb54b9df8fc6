/*
 * Declares a one-method contract that hands out a Delivery.
 */
package delivery.api

import delivery.Delivery

interface DeliveryProvider {

    fun provide(): Delivery
}
