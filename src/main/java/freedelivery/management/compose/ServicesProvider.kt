/*
 * Declares what FreeDeliveryServices pulls from the activity's Hilt components.
 */
package freedelivery.management.compose

import money.MoneyFormatter
import app.routing.IntentRouter

internal interface ServicesProvider {

    fun moneyFormatter(): MoneyFormatter

    fun navigator(): IntentRouter
}
