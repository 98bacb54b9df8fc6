/*
 * Double wrapper kept apart from Latitude by type, so the two cannot be swapped.
 */
package app.restaurant

data class Longitude(val value: Double)
