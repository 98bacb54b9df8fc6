package checkoutstate

import app.checkout.state.CustomerDetailsUiState

/** A voucher is applied once the checkout took its code. */
fun CustomerDetailsUiState.Voucher.isApplied(): Boolean = code.isNotEmpty()

/** Whether the basket holds age-restricted items, which vouchers leave out. */
fun CustomerDetailsUiState.hasRestrictedItems(): Boolean = summary.items.any { it.voucherExcluded }
