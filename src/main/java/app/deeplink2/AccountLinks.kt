/*
 * Holds a fixed list of account routes, each a path with help text and, since none is passed, a
 * description equal to its path.
 */
package app.deeplink2

object AccountLinks {

    /**
     * Entries keep this order; the last three share one help text while their paths differ.
     */
    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/account/login",
            help = "if you are not logged in navigates to login page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/account/register",
            help = "if you have not registered navigates to regiater page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/account/reset-password",
            help = "navigates to reset-password page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/account/update-password",
            help = "navigates to reset-password page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/resetpassword",
            help = "navigates to reset-password page"
        )
    )

}
