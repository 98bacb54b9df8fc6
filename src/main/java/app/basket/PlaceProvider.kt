/*
 * Lists the place provider choices, with NONE meaning no provider.
 */
package app.basket

internal enum class PlaceProvider { GOOGLE_PLACES, NONE }
