/*
 * Holds one order-history route, whose description defaults to its path.
 */
package app.deeplink2

object OrderHistoryLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/order-history",
            help = "shows previous orders. Please ensure you are logged in"
        ),
    )

}
