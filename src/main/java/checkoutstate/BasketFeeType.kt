package checkoutstate

import app.basket.FeeType

/** The basket's fee types the breakdown tells apart, by their lowercased names. */
enum class BasketFeeType(val text: String) {
    SERVICE_FEE(FeeType.ServiceFee.name.lowercase()),
    DEPOSIT("deposit"),
    ITEM_DEPOSIT_GROUP(FeeType.ItemDepositGroup.name.lowercase()),
    SMALL_ORDER_FEE(FeeType.SmallOrderFee.name.lowercase()),
}
