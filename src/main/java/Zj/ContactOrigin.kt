package Zj

/** Where a help request was started from, as sent with it. */
enum class ContactOrigin(val value: String) {
    HelpCenter("HelpCenter"),
    OrderDetails("OrderDetails"),
}
