package details

import app.checkout.state.CustomerDetailsUiState
import checkoutstate.isApplied
import java.time.ZonedDateTime

/** A voucher the customer can choose in the voucher sheet: its code, its worth (an amount or a percentage) and when it expires. */
data class Voucher(
    val code: String,
    val amount: Double? = null,
    val percentage: Double? = null,
    val expiryDate: ZonedDateTime? = null,
)

/** The customer's vouchers as the voucher sheet lists them; unavailable while none can be listed. */
sealed interface VouchersState {
    data object Unavailable : VouchersState

    data class Available(val vouchers: List<Voucher>) : VouchersState
}

/** Whether the checkout holds a voucher it took. */
fun hasAppliedVoucher(details: CustomerDetailsUiState): Boolean = details.voucher.isApplied()
