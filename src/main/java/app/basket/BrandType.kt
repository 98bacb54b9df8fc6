/*
 * Enumerates brand variants: a default value and one named brand.
 */
package app.basket

enum class BrandType {
    DEFAULT,
    STARBUCKS
}
