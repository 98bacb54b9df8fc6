/*
 * Declares a named scale of Dimension slots, from extraSmall up to xxxxxl3, for implementations to
 * fill.
 */
package app.theme

interface DimensionTokens {
  val extraSmall: Dimension
  val small: Dimension
  val medium: Dimension
  val large: Dimension
  val extraLarge: Dimension
  val xxl: Dimension
  val xxxl: Dimension
  val xxxxl: Dimension
  val xxxxxl: Dimension
  val xxxxxl2: Dimension
  val xxxxxl3: Dimension
}
