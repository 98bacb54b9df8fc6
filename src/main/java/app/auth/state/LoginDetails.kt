/*
 * Records whether a login is authenticated as one public flag.
 */
package app.auth.state

data class LoginDetails(val authenticated: Boolean)
