/*
 * Builds one menu route per call, passing the country's seo name and fixed coordinates as query
 * values.
 */
package app.deeplink2

import app.brand.CountryCode

object RestaurantMenuLinks {

    fun buildLinks(countryCode: CountryCode): List<DeepLinkRoute> {
        // With the es value this yields restaurantSeoName=pizzeria-big-ben-barcelona followed by
        // the same fixed coordinates.
        val menu =
            "/restaurant?restaurantSeoName=${RestaurantSeoProvider(countryCode).get()}&lat=41.401363&long=2.169009"
        return listOf(
            DeepLinkRoute(
                pathAndQuery = menu,
                help = "shows restaurant menu page, where <seo> is the unique code for the restaurant and latitude and longitude can be used for basket",
                description = "/restaurant?restaurantSeoName=<seoname>&lat=<lat>&long=<long>"
            )
        )
    }
}
