/*
 * Wraps a single private validity flag that outside code cannot read.
 */
package app.auth.state

data class LocationDetails(private val valid: Boolean)
