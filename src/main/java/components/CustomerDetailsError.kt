package components

/** A validation error of the customer details form, by the message its tracking events give it. */
enum class CustomerDetailsError(val errorMessage: String) {
    NAME_ERROR("name_error"),
    PHONE_ERROR("phone_error"),
    VOUCHER_VALIDATION_ERROR("voucher_validation_error"),
}
