package app.checkout.errors

import details.Voucher
import wallet.model.VoucherItem
import java.time.ZoneOffset

/** The wallet's vouchers as the voucher sheet lists them: a voucher by its worth, a free-delivery voucher by its end. */
class VouchersMapper {
    fun map(vouchers: List<VoucherItem>): List<Voucher> = vouchers.map {
        when (it) {
            is VoucherItem.Voucher -> Voucher(it.code, amount = it.amount)
            is VoucherItem.UnlimitedFreeDeliveryVoucher -> Voucher(it.code, expiryDate = it.expiryDate.atZone(ZoneOffset.UTC))
        }
    }
}
