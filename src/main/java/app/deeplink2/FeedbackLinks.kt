/*
 * Holds the single feedback route, marked not working through working = false.
 */
package app.deeplink2

object FeedbackLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/in-app-feedback",
            help = "shows feedback page. Please ensure you are logged in",
            working = false
        ),
    )

}
