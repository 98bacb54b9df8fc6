package either

fun <L> L.asLeft(): Either<L, Nothing> = Either.Left(this)

fun <R> R.asRight(): Either<Nothing, R> = Either.Right(this)

/** Maps the failure with [transform] and passes a Right on unchanged. */
inline fun <L, R, T> Either<L, R>.mapLeft(transform: (L) -> T): Either<T, R> = when (this) {
    is Either.Left -> Either.Left(transform(value))
    is Either.Right -> this
}
