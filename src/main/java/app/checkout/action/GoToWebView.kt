/*
 * ActionBase carrying a url and a title as plain strings, neither nullable.
 */
package app.checkout.action

data class GoToWebView(
    val url: String,
    val title: String
) : ActionBase()
