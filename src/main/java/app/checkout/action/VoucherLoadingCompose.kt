/*
 * CheckoutAction wrapping one loading flag; its toString prints that flag by name.
 */
package app.checkout.action

data class VoucherLoadingCompose(
    val isVoucherLoading: Boolean
) : CheckoutAction() {

    override fun toString(): String =
        "VoucherLoadingCompose(" +
                "isVoucherLoading=$isVoucherLoading" +
                ")"
}
