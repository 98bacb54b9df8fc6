/*
 * Double wrapper kept apart from Longitude by type, so the two cannot be swapped.
 */
package app.restaurant

data class Latitude(val value: Double)
