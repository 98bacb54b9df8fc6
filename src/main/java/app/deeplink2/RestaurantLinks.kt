/*
 * Builds the restaurant info, menu, reviews and search routes for one country. The country's seo
 * name comes from RestaurantSeoProvider once and is shared by the three restaurant paths. Both
 * search paths use the shared postcode and cuisine values. Each description shows placeholders
 * instead of the example values.
 */
package app.deeplink2

import app.brand.CountryCode

object RestaurantLinks {

    fun buildLinks(countryCode: CountryCode): List<DeepLinkRoute> {
        // One provider lookup feeds all three paths; with the ie value they become
        // '/restaurant/oskars/info', '/restaurant/oskars/menu' and '/restaurant/oskars/reviews'.
        val seoName = RestaurantSeoProvider(countryCode).get()
        val info = "/restaurant/$seoName/info"
        val menu = "/restaurant/$seoName/menu"
        val reviews = "/restaurant/$seoName/reviews"
        // The query order here is cuisine then postcode, the reverse of the descriptions; with the
        // shared values this gives '/search?cuisine=Chinese&postcode=E1+7AX'.
        val search = "/search?cuisine=$cuisine&postcode=$postcode"
        val serp = "/serp?cuisine=$cuisine&postcode=$postcode"
        return listOf(
            DeepLinkRoute(
                pathAndQuery = info,
                help = "shows restaurant info page, where <seo> is the unique code for the restaurant",
                description = "/restaurant/<seo>/info"
            ),
            DeepLinkRoute(
                pathAndQuery = menu,
                help = "shows restaurant menu page, where <seo> is the unique code for the restaurant",
                description = "/restaurant/<seo>/menu"
            ),
            DeepLinkRoute(
                pathAndQuery = reviews,
                help = "shows restaurant review page, where <seo> is the unique code for the restaurant",
                description = "/restaurant/<seo>/reviews"
            ),
            DeepLinkRoute(
                pathAndQuery = search,
                help = "search for restaurant matching postcode and cuisine with optional lat/long, NB postcode is country specific and maybe empty",
                description = "/search?postcode=<postcode>&cuisine=<cuisine>&lat=<lat>&long=<long>"
            ),
            DeepLinkRoute(
                pathAndQuery = serp,
                help = "search for restaurant matching postcode and cuisine with optional lat/long, NB postcode is country specific and maybe empty",
                description = "/serp?postcode=<postcode>&cuisine=<cuisine>&lat=<lat>&long=<long>"
            )
        )
    }
}
