/*
 * Holds one balance route, whose description defaults to its path.
 */
package app.deeplink2

object LanraLiaLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/lanralia",
            help = "shows your LanraLia balance. Please ensure you are logged in"
        ),
    )

}
