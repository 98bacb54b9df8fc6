/*
 * Builds a failed or successful Either from a value.
 */
package either

fun <E> error(value: E): Either<E, Nothing> = Either.Left(value)

fun <V> success(value: V): Either<Nothing, V> = Either.Right(value)
