/*
 * One route entry, whose description defaults to its path and whose working flag defaults to true.
 */
package app.deeplink2

class DeepLinkRoute(
    val pathAndQuery: String = "",
    val help: String = "",
    val description: String = pathAndQuery,
    val working: Boolean = true,
) {
    private var title = ""
    private var subtitle = ""
}
