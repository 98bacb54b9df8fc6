/*
 * Variants that buttonColors and iconSize branch on to pick colors and icon sizes.
 */
package payments.button

enum class ButtonType {
    PRIMARY,
    SECONDARY,
    PAYPAL,
    GPAY,
    AmazonPay,
    OPEN_BANKING,
    AFTERPAY,
    OUTLINE,
    GHOST,
    DESTRUCTIVE,
    DESTRUCTIVE_GHOST,
}
