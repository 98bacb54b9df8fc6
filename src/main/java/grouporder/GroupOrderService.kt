package grouporder

import basket.Basket
import basket.ParticipantRole
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The group order service: the server keeps the groups, their participants and each participant's
 * basket, and answers with the basket of the one who asked, its group order included.
 */
interface GroupOrderService {
    @POST("grouporders")
    suspend fun createGroupOrder(@Body request: CreateGroupOrderRequest): Basket

    @POST("grouporders/{groupOrderId}/participants")
    suspend fun joinGroupOrder(@Path("groupOrderId") groupOrderId: String): Basket

    /** The group as it stands now, from the basket of [participantId]. */
    @GET("grouporders/{groupOrderId}")
    suspend fun getGroupOrder(@Path("groupOrderId") groupOrderId: String, @Query("participantId") participantId: String): Basket

    /** The initiator [ShareBalanceRequest.participantId] shares their balance with the group. */
    @POST("grouporders/{groupOrderId}/sharedbalance")
    suspend fun shareBalance(@Path("groupOrderId") groupOrderId: String, @Body request: ShareBalanceRequest): Basket
}

data class ShareBalanceRequest(val participantId: String, val referenceNumber: String?)

data class CreateGroupOrderRequest(
    val restaurantName: String,
    val participantName: String,
    val participantRole: ParticipantRole,
    val serviceType: String,
)
