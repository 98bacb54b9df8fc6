package com.renvalio.serp.screen.viewmodel

/**
 * A result the search view model publishes: loading, success or error, with the data to show in
 * each (an error still carries the empty result to lay out) and, for an error, what kind it was and
 * the HTTP status code when the server answered.
 */
data class ResourceState<out T>(
    val status: ResourceStatus,
    val data: T?,
    val error: Throwable? = null,
    val errorType: ErrorType? = null,
    val httpStatusCode: Int? = null,
) {
    /** The data, as the screens read it. */
    val value: T? get() = data

    enum class ResourceStatus { SUCCESS, ERROR, LOADING }

    enum class ErrorType { NETWORK, SERVER, UNKNOWN }

    companion object {
        fun <T> loading(data: T?): ResourceState<T> = ResourceState(ResourceStatus.LOADING, data)

        fun <T> success(data: T?): ResourceState<T> = ResourceState(ResourceStatus.SUCCESS, data)

        fun <T> error(error: Throwable, errorSource: ErrorType, httpStatusCode: Int? = null, data: T?): ResourceState<T> =
            ResourceState(ResourceStatus.ERROR, data, error, errorSource, httpStatusCode)
    }
}
