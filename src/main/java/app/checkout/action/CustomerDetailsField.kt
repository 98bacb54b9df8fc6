package app.checkout.action

/** The fields of the customer details form that can be focused, scrolled to or changed. */
enum class CustomerDetailsField {
    FIRST_NAME,
    LAST_NAME,
    PHONE,
    ADDRESS,
    TABLE,
    FULFILMENT_TIME,
    NOTE,
    NOTE_COURIER,
    NOTE_KITCHEN,
}
