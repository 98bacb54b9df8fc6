/*
 * ActionBase bundling two URL strings, a Browser, a launch flag and a payment id.
 */
package app.checkout.action

import paystate.Browser

data class GoToOnlinePaymentFlow(
    val pspUrl: String,
    val pollingUrl: String,
    val browser: Browser,
    val isExternalBrowserLaunch: Boolean,
    val paymentId: String
) : ActionBase()
