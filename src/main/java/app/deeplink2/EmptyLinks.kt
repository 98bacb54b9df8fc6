/*
 * Supplies a route list with no entries, typed as DeepLinkRoute.
 */
package app.deeplink2

object EmptyLinks {

    val links = listOf<DeepLinkRoute>()

}
