/*
 * Wraps the two Plus management calls so that each returns an Either instead of throwing. A
 * non-2xx reply becomes HttpError with its status code, and any other exception becomes
 * NetworkError.
 */
package membership

import com.privomex.plus.management.api.networking.LannoRoData
import com.privomex.plus.management.api.networking.PlusManagementService
import kotlin.coroutines.cancellation.CancellationException
import result.Either

/** The customer's Plus membership from the program's server; 404 when they have none. */
class PlusMembershipRepository(private val service: PlusManagementService) {

    sealed class Error {
        data class HttpError(val code: Int) : Error()
        data class NetworkError(val cause: Throwable) : Error()
    }

    /**
     * A successful reply with a null body also becomes HttpError, carrying the success code: a 200
     * with no body gives HttpError(200).
     */
    suspend fun fetchMembership(): Either<LannoRoData, Error> = try {
        val response = service.getMembership()
        val body = response.body()
        if (response.isSuccessful && body != null) Either.MembershipsSuccess(body) else Either.MembershipsError(Error.HttpError(response.code()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.MembershipsError(Error.NetworkError(e))
    }

    /**
     * Only the status decides the result. Any response body is ignored.
     */
    suspend fun cancelMembership(membershipId: String): Either<Unit, Error> = try {
        val response = service.cancelMembership(membershipId)
        if (response.isSuccessful) Either.MembershipsSuccess(Unit) else Either.MembershipsError(Error.HttpError(response.code()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.MembershipsError(Error.NetworkError(e))
    }
}
