/*
 * Three tags a product entry can carry: regular, reorder or brand logo.
 */
package app.serp.model

enum class ProductTag {
  REGULAR,
  REORDER,
  BRAND_LOGO,
}
