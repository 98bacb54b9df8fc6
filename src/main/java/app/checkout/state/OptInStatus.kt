/*
 * OPT_IN_NOT_SHOWN separates a prompt that was never shown from an explicit refusal.
 */
package app.checkout.state

enum class OptInStatus {
    OPTED_IN,
    OPTED_OUT,
    OPT_IN_NOT_SHOWN
}
