package either

import kotlin.coroutines.cancellation.CancellationException

fun <L> L.left(): Either<L, Nothing> = Either.Left(this)

/**
 * Maps a failure with [transform], unless the failure is a cancellation, which is kept as it is.
 */
inline fun <R, T> Either<Throwable, R>.mapNonCancellationFailure(transform: (Throwable) -> T): Either<Any, R> =
    when (this) {
        is Either.Left -> if (value is CancellationException) this else Either.Left(transform(value) as Any)
        is Either.Right -> this
    }
