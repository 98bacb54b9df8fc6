package com.renvalio.imageprovider

/** Where a dish's picture is found: the address of the picture a request names, null when there is none. */
interface DishImageProvider {
    suspend fun dishImageUri(request: DishImageRequest): String?

    /** A cuisine filter's icon: the address its request gives. */
    suspend fun cuisineIconUri(request: DishImageRequest): String = request.url

    /** A restaurant card's cuisine picture: the server gives no cuisine pictures, so none. */
    suspend fun restaurantImageUri(request: ImageProviderRequest): String = ""

    /** A vertical's picture (vertical navigation "variant_2"): verticals are named by id only, so none. */
    suspend fun verticalImageUri(request: VerticalIconRequest): String = ""

    /** A vertical's icon: verticals are named by id only, so none. */
    suspend fun verticalIconUri(request: VerticalIconRequest): String = ""

    /** A landing vertical's hero picture: the address its request gives. */
    suspend fun landingHeroImageUri(request: LandingHeroImageRequest): String = request.url
}
