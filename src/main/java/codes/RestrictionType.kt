package codes

/** The restriction types of a membership benefit, by the value the server uses for them. */
enum class RestrictionType(val value: String) {
    ORDER_VALUE("ORDER_VALUE"),
    PARTNER("PARTNER"),
}
