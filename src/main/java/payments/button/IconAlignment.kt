/*
 * Two positions for a button icon, before or after.
 */
package payments.button

enum class IconAlignment {
    LEADING,
    TRAILING
}
