// The restaurant list's promotion banners in the replacement server's search answer, computed from
// the seeded offers of the restaurants a vertical lists.
package server

/**
 * A vertical's banners: one BANNER layout for each offer of its open [restaurants], in their order,
 * titled by the offer, with the restaurant's name as message and logo as image; a tap opens that
 * restaurant ("partnerId").
 */
internal fun offerBanners(restaurants: List<SeedRestaurant>): List<Map<String, Any?>> =
    restaurants.filter { it.open }.flatMap { restaurant ->
        seededOffers[restaurant.id].orEmpty().map { offer ->
            mapOf(
                "id" to offer.id, "type" to "BANNER", "layoutType" to "BANNER", "title" to offer.title, "layouts" to null,
                "message" to restaurant.name, "theme" to "Orange", "imageUrl" to "images/${restaurant.seoName}/logo.png",
                "partnerId" to restaurant.id,
            )
        }
    }
