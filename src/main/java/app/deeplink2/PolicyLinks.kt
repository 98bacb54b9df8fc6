/*
 * Holds policy and settings routes, whose descriptions default to their paths and which are all
 * working by default; '/app-settings' is described as notification settings.
 */
package app.deeplink2

object PolicyLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/privacypolicy", help = "navigates to privacy policy"
        ),
        DeepLinkRoute(
            pathAndQuery = "/cookiespolicy", help = "navigates to cookie policy"
        ),
        DeepLinkRoute(
            pathAndQuery = "/termsandconditions",
            help = "navigates to terms and conditions"
        ),
        DeepLinkRoute(
            pathAndQuery = "/app-settings",
            help = "navigates to notification settings"
        )
    )

}
