/*
 * Treats null login details as unauthenticated; only an explicit true counts.
 */
package app.auth.state

fun LoginDetails?.isAuthenticated() = this?.authenticated == true
