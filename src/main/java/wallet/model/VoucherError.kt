package wallet.model

/** Why the wallet's vouchers could not be read. */
sealed class VoucherError {
    data class HttpError(val code: Int, val message: String) : VoucherError()

    object ConnectionError : VoucherError()

    object Unknown : VoucherError()
}
