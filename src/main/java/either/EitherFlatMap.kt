package either

/**
 * Chains a second step onto a Right; a Left passes through unchanged and the step does not run.
 */
inline fun <L, R, T> Either<L, R>.flatMap(transform: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> transform(value)
}
