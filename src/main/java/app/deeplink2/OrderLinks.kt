/*
 * Holds two order routes matching entries in MemberOrderLinks, with the same paths, help text,
 * descriptions and sample order id.
 */
package app.deeplink2

object OrderLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/orders",
            help = "shows previous orders. Please ensure you are logged in"
        ),
        DeepLinkRoute(
            pathAndQuery = "/reorder/ygjh73ihp02hg5atnejcra",
            help = "shows reorder page for an order id. NB/ orderId must be valid for the logged in user",
            description = "/reorder/<order id>"
        )
    )

}
