/*
 * Boolean wrapper; as its own type, it cannot be passed where FromCarousel is expected.
 */
package app.restaurant

data class FromTextSearch(val value: Boolean)
