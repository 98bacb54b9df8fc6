package orders

/**
 * The orders screen a redirect opens on.
 */
enum class OrderFilter {
    DETAILS,
    CONFIRMATION,
    RECEIPT,
}
