package app.checkout.state

import details.Voucher

/** The voucher sheet's list: hidden, not loaded, or the vouchers the checkout can take. */
sealed class VouchersViewState {
    object Hidden : VouchersViewState()

    object Error : VouchersViewState()

    data class Loaded(val vouchers: List<Voucher>) : VouchersViewState()
}
