/*
 * Fetches the free-delivery membership with a Retrofit GET and turns the response's status string
 * into a MembershipState. The remote repository calls the service, picks a case by status and
 * builds that case from the response's fields. Every failure is thrown inside the block of
 * either.runCatching, whose result type is Either<Throwable, MembershipState>.
 */
package app.membership.state

import either.Either
import java.time.Duration
import java.time.LocalDateTime
import retrofit2.http.GET

/** The customer's free-delivery membership, or the offer of one. */
interface FreeDeliveryMembershipRepository {
    suspend fun getMembershipState(): Either<Throwable, MembershipState>
}

/** The free-delivery membership on the program's server. */
interface FreeDeliveryMembershipService {
    @GET("memberships/free-delivery")
    suspend fun getMembership(): FreeDeliveryMembershipResponse
}

/** [status] is "active", "cancelled", "inactive" or "purchasable"; dates are local ISO date-times. */
data class FreeDeliveryMembershipResponse(
    val status: String,
    val membershipId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val cancellationAllowed: Boolean = false,
    val durationDays: Long = 0,
    val price: Int = 0,
    val hasPurchaseExtension: Boolean = false,
    val cancellationRequestDate: String? = null,
    val minimumAmount: Int? = null,
    val termsUrl: String? = null,
)

class RemoteFreeDeliveryMembershipRepository(private val service: FreeDeliveryMembershipService) : FreeDeliveryMembershipRepository {
    override suspend fun getMembershipState(): Either<Throwable, MembershipState> = either.runCatching {
        val response = service.getMembership()
        // Status matching is exact and case-sensitive, and any other value throws. "active" needs
        // a non-null membershipId, and it needs start and end dates in ISO local date-time form,
        // or checkNotNull or LocalDateTime.parse throws. A missing durationDays defaults to 0 and
        // gives a zero Duration.
        when (response.status) {
            "active" -> MembershipState.Active(
                membershipId = checkNotNull(response.membershipId),
                startDate = LocalDateTime.parse(response.startDate),
                endDate = LocalDateTime.parse(response.endDate),
                cancellationAllowed = response.cancellationAllowed,
                duration = Duration.ofDays(response.durationDays),
                price = response.price,
                hasPurchaseExtension = response.hasPurchaseExtension,
            )
            "cancelled" -> MembershipState.Cancelled(LocalDateTime.parse(response.cancellationRequestDate))
            "purchasable" -> MembershipState.Purchasable(Duration.ofDays(response.durationDays), response.minimumAmount, response.termsUrl)
            "inactive" -> MembershipState.Inactive
            else -> error("Unknown membership status ${response.status}")
        }
    }
}
