package responsebody

import retrofit2.HttpException
import retrofit2.Response

/** The answer's body; an HTTP failure, or a success without a body, throws. */
fun <T> Response<T>.requireBody(): T {
    if (!isSuccessful) throw HttpException(this)
    return body() ?: throw IllegalStateException("${raw().request.url} answered without a body")
}
