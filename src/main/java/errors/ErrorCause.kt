package errors

/** The help form's field that failed validation, and why. */
enum class ErrorCause {
    OrderNumberFormat,
    ContactReasonEmpty,
    NameEmpty,
    EmailEmpty,
    EmailInvalid,
    PhoneEmpty,
    PhoneInvalid,
    MessageEmpty,
}
