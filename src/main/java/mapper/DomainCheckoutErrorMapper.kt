package mapper

import checkout.domain.DomainCheckoutError
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * A failed checkout request as a domain error: the server's answer by its status (with its body
 * as the detail), a timeout, a network failure, else an unexpected failure.
 */
class DomainCheckoutErrorMapper {
    fun map(throwable: Throwable): DomainCheckoutError {
        val message = throwable.message.orEmpty()
        return when (throwable) {
            is HttpException -> {
                val detail = runCatching { throwable.response()?.errorBody()?.string() }.getOrNull().orEmpty().ifEmpty { message }
                when (throwable.code()) {
                    400, 422 -> DomainCheckoutError.ValidationFailed(message, detail)
                    402 -> DomainCheckoutError.PaymentDeclined(message, detail)
                    409 -> DomainCheckoutError.BasketChanged(message, detail)
                    429 -> DomainCheckoutError.OrderLimitReached(message, detail)
                    in 500..599 -> DomainCheckoutError.ServerError(message, detail)
                    else -> DomainCheckoutError.Generic(message, detail)
                }
            }
            is SocketTimeoutException -> DomainCheckoutError.TimeoutFailure(message, message)
            is IOException -> DomainCheckoutError.NetworkFailure(message, message)
            else -> DomainCheckoutError.UnexpectedFailure(message, message)
        }
    }
}
