/*
 * Holds two store routes that carry full URIs with their own schemes, unlike the other lists. Both
 * end in an id= parameter with no value.
 */
package app.deeplink2

object PlayStoreLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "https://play.google.com/store/apps/details?id=",
            help = "navigates to google play web page for the application",
            description = "/play.google.com/store/apps/details?id=<application name>"
        ),
        DeepLinkRoute(
            pathAndQuery = "market://details?id=",
            help = "navigates to the google play android page for the application. NB/ Will not work on emulators",
            description = "/details?id=<application name>"
        )
    )

}
