/*
 * Holds help routes. The first two share help text, one adding a utm_medium query. The third uses
 * a sample article id, which its description shows as a placeholder.
 */
package app.deeplink2

object HelpLinks {

    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/help", help = "navigates to help page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/help/?utm_medium=popeye",
            help = "navigates to help page"
        ),
        DeepLinkRoute(
            pathAndQuery = "/help/article/115001013769",
            help = "shows help article restaurant info page, where <article id> is article id",
            description = "/help/article/<article id>"
        )
    )

}
