package lineitem

import app.basket.FeeType
import basket.FeeCode

/**
 * The codes a line of the checkout's purchase carries, as the purchase breakdown tells its rows
 * apart: the basket's fee types and the checkout's fee codes as the checkout gives them, and the
 * offers, vouchers and stamp cards taken off the order.
 */
enum class LineItemTypeWithVouchers(val value: String) {
    BENEFIT(FeeCode.BENEFIT.value),
    DELIVERY_FEE(FeeCode.DELIVERY_FEE.value),
    MEMBERSHIP(FeeCode.MEMBERSHIP.value),
    SERVICE_FEE(FeeType.ServiceFee.name),
    SMALL_ORDER_FEE(FeeType.SmallOrderFee.name),
    ITEM_DEPOSIT(FeeType.ItemDepositGroup.name),
    BAG_FEE(FeeType.BagFee.name),
    SHARED_BALANCE(FeeType.ShareMyBalance.name),
    STAMP_CARD("STAMP_CARD"),
    OFFER("OFFER"),
    VOUCHER("VOUCHER"),
}
