/*
 * Returns the customer's memberships as Either.Right, or any exception the service throws as
 * Either.Left.
 */
package memberships.repository

import com.privomex.memberships.api.networking.Membership
import com.privomex.memberships.api.networking.MembershipsService
import either.Either
import kotlin.coroutines.cancellation.CancellationException

/** The customer's memberships: a failed call is the error side. */
class MembershipRepository(private val service: MembershipsService) {
    suspend fun getMemberships(): Either<Throwable, List<Membership>>? = try {
        Either.Right(service.getMemberships().memberships)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.Left(e)
    }
}
