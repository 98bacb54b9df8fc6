package http

import arrow.core.Either
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Headers
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The answer of a service call that the server answered: its [body] is the success body (Right) or
 * the error body (Left), with the answer's [headers] and the [raw] response (status code).
 * A call the server never answered throws its IOException instead.
 */
class Resource<out E, out T>(
    val body: Either<E, T>,
    val headers: Headers,
    val raw: Response<*>,
)

/**
 * Lets a Retrofit service method return [Resource]: a 2xx answer's body is read as the success
 * type, any other answer's error body as the error type.
 */
class ResourceCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val resourceType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resourceType) != Resource::class.java) return null
        val errorType = getParameterUpperBound(0, resourceType as ParameterizedType)
        val successType = getParameterUpperBound(1, resourceType)
        val errorConverter = retrofit.responseBodyConverter<Any>(errorType, annotations)
        return ResourceCallAdapter<Any, Any>(successType, errorConverter)
    }
}

private class ResourceCallAdapter<E : Any, T : Any>(
    private val successType: Type,
    private val errorConverter: Converter<okhttp3.ResponseBody, E>,
) : CallAdapter<T, Call<Resource<E, T>>> {
    override fun responseType(): Type = successType

    override fun adapt(call: Call<T>): Call<Resource<E, T>> = ResourceCall(call, errorConverter)
}

private class ResourceCall<E : Any, T : Any>(
    private val delegate: Call<T>,
    private val errorConverter: Converter<okhttp3.ResponseBody, E>,
) : Call<Resource<E, T>> {

    private fun toResource(response: Response<T>): Resource<E, T> {
        val body: Either<E, T> = if (response.isSuccessful) {
            Either.Right(response.body() ?: error("empty body"))
        } else {
            Either.Left(response.errorBody()?.let { errorConverter.convert(it) } ?: error("empty error body"))
        }
        return Resource(body, response.headers(), response)
    }

    override fun enqueue(callback: Callback<Resource<E, T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val resource = runCatching { toResource(response) }
                resource.onSuccess { callback.onResponse(this@ResourceCall, Response.success(it)) }
                resource.onFailure { callback.onFailure(this@ResourceCall, it) }
            }

            override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(this@ResourceCall, t)
        })
    }

    override fun execute(): Response<Resource<E, T>> {
        val response = delegate.execute()
        return Response.success(toResource(response))
    }

    override fun clone(): Call<Resource<E, T>> = ResourceCall(delegate.clone(), errorConverter)

    override fun isExecuted() = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
