package ageverification

import com.privomex.age.verification.datasource.AgeVerificationService
import com.privomex.age.verification.repository.AgeVerificationResultResponse
import com.privomex.age.verification.repository.AgeVerificationUrlResponse
import either.Either
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException

/**
 * The customer's age verification on the server. Each call answers its value or the way it failed.
 */
class AgeVerificationRepository(private val service: AgeVerificationService) {

    /** How a call failed: refused by the server, timed out, or the server could not be reached. */
    sealed interface Failure {
        data class Refused(val code: Int) : Failure
        data object Timeout : Failure
        data class Unavailable(val cause: Throwable) : Failure
    }

    suspend fun consent(): Either<Failure, Unit> = call {
        service.consent().also { if (!it.isSuccessful) throw HttpException(it) }
        Unit
    }

    suspend fun fetchRedirectUrl(): Either<Failure, AgeVerificationUrlResponse> = call { service.redirectUrl() }

    suspend fun exchange(code: String, redirectUri: String): Either<Failure, AgeVerificationResultResponse> =
        call { service.exchange(AgeVerificationService.ExchangeRequest(code, redirectUri)) }

    private inline fun <T> call(block: () -> T): Either<Failure, T> = try {
        Either.Right(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        Either.Left(if (e.code() in 400..499) Failure.Refused(e.code()) else Failure.Unavailable(e))
    } catch (e: InterruptedIOException) {
        Either.Left(Failure.Timeout)
    } catch (e: IOException) {
        Either.Left(Failure.Unavailable(e))
    }
}
