/*
 * Builds chain, menu, search and area routes for one country, with example values in each path and
 * placeholders in each description. Only the menu route depends on the country, through
 * RestaurantSeoProvider. The search and area routes use the shared postcode and cuisine values.
 */
package app.deeplink2

import app.brand.CountryCode

object ChainLinks {

    /**
     * Makes a new list on each call, in declaration order.
     */
    fun buildLinks(countryCode: CountryCode): List<DeepLinkRoute> {
        val deepLinkRoute1 = DeepLinkRoute(
            pathAndQuery = "/restaurants/kfc",
            help = "shows all restaurants in the chain, where <chain> is the brand name",
            description = "/restaurants/<chain>"
        )
        // The seo value follows 'restaurants-', so with the au value this yields
        // '/restaurants-nordburger-chinatown/menu'.
        val deepLinkRoute2 = DeepLinkRoute(
            pathAndQuery = "/restaurants-${RestaurantSeoProvider(countryCode).get()}/menu",
            help = "shows restaurant menu page, where <seo> is the unique code for the restaurant",
            description = "/restaurants-<seo>/menu"
        )
        val deepLinkRoute3 = DeepLinkRoute(
            pathAndQuery = "/chain/kfc",
            help = "shows all restaurants in the chain, where <chain> is the brand name",
            description = "/chain/<chain>"
        )
        // postcode is already URL-encoded, so this becomes
        // '/results?postcode=E1+7AX&cuisine=Chinese'; lat and long are left out.
        val deepLinkRoute4 = DeepLinkRoute(
            pathAndQuery = "/results?postcode=$postcode&cuisine=$cuisine",
            help = "search for restaurant matching postcode and cuisine with optional lat/long",
            description = "/results?postcode=<postcode>&cuisine=<cusine>&lat=<lat>&long=<long>"
        )
        // Reuses the encoded postcode as a path segment: '/area/E1+7AX'.
        val deepLinkRoute5 = DeepLinkRoute(
            pathAndQuery = "/area/$postcode",
            help = "search for restaurants by placement or postcode, postcode for the uk, try Sutton for ie",
            description = "/area/<place name/post code>"
        )
        val deepLinkRoute6 = DeepLinkRoute(
            pathAndQuery = "/dine-in-bubble-waffles-selly-oak-birmingham/menu",
            help = "shows dine in restaurant menu page, where <seo> is the unique code for the restaurant",
            description = "/dine-in-<seo>/menu"
        )
        return listOf(
            deepLinkRoute1,
            deepLinkRoute2,
            deepLinkRoute3,
            deepLinkRoute4,
            deepLinkRoute5,
            deepLinkRoute6,
        )
    }
}
