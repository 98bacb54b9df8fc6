/*
 * Size tiers that key the padding, dimension, icon and text-style tables.
 */
package payments.button

enum class ButtonSize {
    LARGE,
    MEDIUM,
    SMALL,
    SMALL_ALT,
    EXTRA_SMALL,
}
