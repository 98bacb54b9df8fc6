package app.checkout.errors

import checkout.domain.DomainCheckoutError
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** An address or payment error in the checkout's answer keeps its dialog from being dismissed. */
class CheckoutResultDismissalTest {

    @Test
    fun addressAndPaymentErrorsBlockDismissalOthersDoNot() {
        assertFalse(CheckoutResult.Success(DomainCheckoutError.InvalidAddress("m", "d")).isDismissible())
        assertFalse(CheckoutResult.Success(DomainCheckoutError.PaymentDeclined("m", "d")).isDismissible())
        assertTrue(CheckoutResult.Success(DomainCheckoutError.VoucherInvalid("m", "d")).isDismissible())
        assertTrue(CheckoutResult.IssueCodes(emptyList(), isRecoverable = true).isDismissible())
    }
}
