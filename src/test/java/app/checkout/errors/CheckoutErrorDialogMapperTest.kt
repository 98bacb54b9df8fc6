/*
 * Checks the body text the checkout error mapper picks for an order-and-pay error, given its code
 * and the server's reason.
 */
package app.checkout.errors

import app.checkout.state.OrderPayResult
import logging.ErrorLog
import org.junit.Assert.assertEquals
import org.junit.Test
import paystate.ComposeErrorCode
import text.LocalizedText

class CheckoutErrorDialogMapperTest {

    private val mapper = CheckoutErrorDialogMapper(ErrorLog(), ErrorMapper())

    private fun body(code: ComposeErrorCode?, reason: String) =
        mapper.orderAndPayErrorDialog(OrderPayResult.OrderPayError(code, reason), {}, {}).body

    @Test
    fun aRefusedPaymentShowsTheServersReasonElseTheBundledText() {
        // A refused payment shows the server's reason as plain text; with an empty reason it falls
        // back to the string resource.
        assertEquals(LocalizedText.fromString("card declined"), body(ComposeErrorCode.PAYMENT_REFUSED, "card declined"))
        assertEquals(LocalizedText.fromStringRes(resources.R.string.customer_details_order_error_payment_refused_dialog_body), body(ComposeErrorCode.PAYMENT_REFUSED, ""))
        // Other codes keep their own text whatever the server's reason.
        assertEquals(LocalizedText.fromStringRes(resources.R.string.customer_details_order_error_duplicate_dialog_body), body(ComposeErrorCode.DUPLICATE, "twice"))
    }
}
