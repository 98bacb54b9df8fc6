package checkoutstate

/** Why a delivery benefit (or voucher) doesn't apply, by the reason [value] the checkout service answers. */
enum class DeliveryBenefitReason(val value: String) {
    RESTAURANT("RESTAURANT"),
    CUISINE("CUISINE"),
    CUSTOMER("CUSTOMER"),
    LOCATION("LOCATION"),
    TIME("TIME"),
    DAY("DAY"),
    SERVICE_TYPE("SERVICE_TYPE"),
    PLATFORM("PLATFORM"),
    MINIMUM_ORDERS("MINIMUM_ORDERS"),
    MAXIMUM_ORDERS("MAXIMUM_ORDERS"),
    MINIMUM_ORDER_VALUE_NOT_MET("MINIMUM_ORDER_VALUE_NOT_MET"),
    VOUCHER_BALANCE_NOT_MET("VOUCHER_BALANCE_NOT_MET"),
}

/** A delivery benefit's (or voucher's) state, by the status [value] the checkout service answers. */
enum class DeliveryBenefitStatus(val value: String) {
    UNAVAILABLE("UNAVAILABLE"),
    EXPIRED("EXPIRED"),
    REDEEMED("REDEEMED"),
    INELIGIBLE("INELIGIBLE"),
    VALID("VALID"),
    UNKNOWN("UNKNOWN"),
}

/** Why an additional product (a membership) can't be had, by the reason [value] the service answers. */
enum class ProductErrorReason(val value: String) {
    SERVICE_TYPE("SERVICE_TYPE"),
    CUSTOMER("CUSTOMER"),
    PARTNER("PARTNER"),
    ORDER_VALUE("ORDER_VALUE"),
}
