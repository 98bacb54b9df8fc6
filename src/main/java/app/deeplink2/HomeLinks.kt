/*
 * Holds the home and offers-list routes, whose descriptions default to their paths.
 */
package app.deeplink2

object HomeLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/home", help = "navigates to home page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/offers-list",
            help = "navigates to offers list page"
        )
    )

}
