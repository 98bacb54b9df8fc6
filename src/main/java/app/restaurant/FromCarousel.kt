/*
 * Boolean wrapper; as its own type, it cannot be passed where FromTextSearch is expected.
 */
package app.restaurant

data class FromCarousel(val value: Boolean)
