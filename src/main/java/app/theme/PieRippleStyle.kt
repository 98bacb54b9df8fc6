/*
 * Selects which ripple configuration PieRippleTheme.rippleFor builds for a component.
 */
package app.theme

enum class PieRippleStyle {
  Default,
  SoftAlpha,
  StrongAlpha,
  Toggleable,
}
