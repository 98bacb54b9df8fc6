package updatetype

/** Which part of the checkout an update changes (CheckoutRepository.updateCheckout). */
enum class CheckoutUpdateType {
    VOUCHER_REMOVE,
    VOUCHER_ADD,
    DELIVERY_OPTIONS_REMOVE,
    PAYMENT_OPTIONS,
    DELIVERY_OPTIONS_ADD,
    DATE_OF_BIRTH_LEGACY,
    DATE_OF_BIRTH,
    TIPPING_REMOVE,
    TIPPING_ADD,
    ONE_TIME_PURCHASE_REMOVE,
    ONE_TIME_PURCHASE_ADD,
    DELIVERY_OPTIONS_EXTENSION_ADD,
    DELIVERY_OPTIONS_EXTENSION_REMOVE,
    ALL,
}
