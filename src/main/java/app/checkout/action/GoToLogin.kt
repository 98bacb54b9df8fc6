/*
 * One-instance ActionBase with no fields; matching on it uses its type alone.
 */
package app.checkout.action

data object GoToLogin: ActionBase()
