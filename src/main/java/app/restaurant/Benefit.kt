/*
 * Lists the kinds of benefit a restaurant may carry; there are two values.
 */
package app.restaurant

enum class Benefit {
    UNLIMITED_FREE_DELIVERY,
    UNKNOWN,
}
