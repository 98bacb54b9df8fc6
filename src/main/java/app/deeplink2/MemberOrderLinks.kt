/*
 * Holds past-order routes: three list paths that share one help text, then four paths built on one
 * sample order id. Their descriptions swap that id for an <order id> placeholder. The id appears
 * both as a path segment and as the orderID query value.
 */
package app.deeplink2

object MemberOrderLinks {

    /**
     * '/orders' and '/reorder/<order id>' also appear in OrderLinks, so a caller joining both
     * lists gets them twice.
     */
    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/member/prevorders",
            help = "shows previous orders. Please ensure you are logged in"
        ),
        DeepLinkRoute(
            pathAndQuery = "/orders",
            help = "shows previous orders. Please ensure you are logged in"
        ),
        DeepLinkRoute(
            pathAndQuery = "/order/history",
            help = "shows previous orders. Please ensure you are logged in"
        ),
        DeepLinkRoute(
            pathAndQuery = "/reorder/ygjh73ihp02hg5atnejcra",
            help = "shows reorder page for an order id. NB/ orderId must be valid for the logged in user",
            description = "/reorder/<order id>"
        ),
        DeepLinkRoute(
            pathAndQuery = "/reorder?orderID=ygjh73ihp02hg5atnejcra",
            help = "shows reorder page for an order id. NB/ orderId must be valid for the logged in user",
            description = "/reorder?orderID=<order id>"
        ),
        DeepLinkRoute(
            pathAndQuery = "/orders/ygjh73ihp02hg5atnejcra",
            help = "shows order details page for a previous order id. NB/ must be a valid orderId for the user",
            description = "/orders/<order id>"
        ),
        DeepLinkRoute(
            pathAndQuery = "/review/ygjh73ihp02hg5atnejcra",
            help = "shows order review page for a previous order id. NB/ must be a valid orderId for the user",
            description = "/review/<order id>"
        )
    )
}
