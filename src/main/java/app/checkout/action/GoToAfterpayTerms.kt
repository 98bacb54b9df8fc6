/*
 * Singleton ActionBase with no payload; every use shares one instance.
 */
package app.checkout.action

data object GoToAfterpayTerms: ActionBase()
