package result

import either.Either

fun <T> success(value: T): Either<Nothing, T> = Either.Right(value)

fun failure(throwable: Throwable): Either<Throwable, Nothing> = Either.Left(throwable)

/** Runs action on the failure, if this is one, and returns this unchanged. */
inline fun <L, R> Either<L, R>.doOnError(action: (L) -> Unit): Either<L, R> = also {
    if (it is Either.Left) action(it.value)
}

inline fun <L, R, T> Either<L, R>.mapError(transform: (L) -> T): Either<T, R> = when (this) {
    is Either.Left -> Either.Left(transform(value))
    is Either.Right -> this
}
