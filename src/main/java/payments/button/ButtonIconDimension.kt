/*
 * Selects whether iconSize returns an icon's width or its height.
 */
package payments.button

enum class ButtonIconDimension {
    WIDTH,
    HEIGHT,
}
