package either

/** Runs [block] with the value when this is a Right, and passes this on unchanged. */
inline fun <L, R> Either<L, R>.mapSuccess(block: (R) -> Unit): Either<L, R> = also { if (it is Either.Right) block(it.value) }

/** Runs [block] with the failure when this is a Left, and passes this on unchanged. */
inline fun <L, R> Either<L, R>.mapError(block: (L) -> Unit): Either<L, R> = also { if (it is Either.Left) block(it.value) }
