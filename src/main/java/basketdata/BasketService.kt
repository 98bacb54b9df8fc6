/*
 * Declares the Retrofit endpoints of the basket service and the request bodies they send. Every
 * call suspends and answers the whole Basket, which lets BasketRepository store each response as
 * the current basket. A non-2xx status surfaces as an HttpException and a network fault as an
 * IOException, not as return values.
 */
package basketdata

import app.location2.GeoLocation
import app.location2.GroupMode
import basket.Basket
import basket.ParticipantRole
import basketupdate.DealUpdate
import basketupdate.ProductUpdate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The basket service: the server keeps the basket and computes its lines, fees and totals. */
interface BasketService {
    /**
     * expand names extra sections of the answer; BasketCache.getExpand gives "summary", or
     * "summary,groupSummary" in a group.
     */
    @GET("baskets/{basketId}")
    suspend fun getBasket(@Path("basketId") basketId: String, @Query("expand") expand: String): Basket

    /**
     * No id in the path; the created basket's id comes back in the answered Basket.
     */
    @POST("baskets")
    suspend fun createBasket(@Body request: CreateBasketRequest): Basket

    @PUT("baskets/{basketId}/items")
    suspend fun updateItems(@Path("basketId") basketId: String, @Body request: UpdateItemsRequest): Basket

    /**
     * Takes ids of basket lines, not menu product ids.
     */
    @POST("baskets/{basketId}/remove")
    suspend fun removeItems(@Path("basketId") basketId: String, @Body request: RemoveItemsRequest): Basket

    @PUT("baskets/{basketId}/servicetype")
    suspend fun switchServiceType(@Path("basketId") basketId: String, @Body request: ServiceTypeRequest): Basket

    /**
     * Sends the caller's role in the group.
     */
    @PUT("baskets/{basketId}/group")
    suspend fun joinGroup(@Path("basketId") basketId: String, @Body request: GroupRoleRequest): Basket

    @PUT("baskets/{basketId}/substitutions")
    suspend fun updateSubstitutions(@Path("basketId") basketId: String, @Body request: SubstitutionsRequest): Basket
}

/**
 * Names the restaurant by its SEO name and menu group rather than an id, since no basket exists
 * yet.
 */
data class CreateBasketRequest(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: String,
    val groupMode: GroupMode,
    val products: List<ProductUpdate>,
    val deals: List<DealUpdate>,
)

/**
 * isCertifiedPharmacy is passed through from the caller unchanged.
 */
data class UpdateItemsRequest(
    val products: List<ProductUpdate>,
    val deals: List<DealUpdate>,
    val groupMode: GroupMode,
    val isCertifiedPharmacy: Boolean,
)

/**
 * The version the client last received, sent with the lines to remove.
 */
data class RemoveItemsRequest(
    val basketProductIds: List<String>,
    val basketDealProductIds: List<String>,
    val lastKnownBasketVersion: Int,
)

/**
 * geoLocation may be null, in which case only the area id locates the customer.
 */
data class ServiceTypeRequest(
    val serviceType: String,
    val areaId: String,
    val geoLocation: GeoLocation?,
    val expand: String,
)

data class GroupRoleRequest(val role: ParticipantRole)

/** The lines' substitution choices ("BestMatch", "Refund") by their place among the basket's products and deals. */
data class SubstitutionsRequest(
    val restaurantId: String,
    val productSubstitutions: Map<Int, String>,
    val dealSubstitutions: Map<Int, String>,
    val groupMode: GroupMode,
)

/** The server's account of a refused request. */
data class BasketErrorBody(val error: String?, val code: String?, val itemName: String?)
