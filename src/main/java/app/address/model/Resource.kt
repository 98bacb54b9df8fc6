/*
 * Empty and Loading extend Resource<Nothing>, so covariance lets them stand in for any
 * Resource<T>. Only Success carries data.
 */
package app.address.model

sealed class Resource<out R> {
    object Empty : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
}
