package checkout.customerdetails.nav

/**
 * The destinations of the customer details graph: the screen, its nested graph and every bottom
 * sheet it can open. Each one is reached through its route; NOTHING asks for no sheet.
 */
enum class BottomSheetType {
    NOTHING,
    CUSTOMER_DETAILS_SCREEN_NAV,
    CUSTOMER_DETAILS_SCREEN,
    PERSONAL_DETAILS,
    DELIVERY_METHOD,
    FULFILLMENT_TIMES,
    FULFILLMENT_TIMES_NEW,
    COURIER_NOTES,
    KITCHEN_NOTES,
    ORDER_NOTES,
    ORDER_SUMMARY,
    TIPPING,
    TIPPING_INFO,
    VOUCHER,
    RESTRICTED_ITEMS_VOUCHER_INFO,
    DATE_OF_BIRTH_VERIFICATION,
    SMALL_ORDER_FEE_INFO,
    SERVICE_FEE_INFO,
    DELIVERY_FEE_INFO,
    DELIVERY_FEE_LEGAL_INFO,
    DELIVERY_FEE_CHANGE,
    DELIVERY_FREE_INFO,
    DEPOSIT_INFO,
    ONE_TIME_PURCHASE_INFO,
    JET_PAY,
    DELIVERY_BENEFIT_EXTENSION,
    AGE_VERIFICATION_GENERIC_ERROR,
    AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR,
    AGE_VERIFICATION_VERIFICATION_LIMIT_REACHED_ERROR;

    /** The navigation route of this destination. */
    val route: String get() = "customer_details/" + name.lowercase()
}
