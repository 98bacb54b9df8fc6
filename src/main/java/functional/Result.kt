package functional

/** A failure (left) or a value (right), under the name the search's fetches answer with. */
typealias Result<L, R> = either.Either<L, R>
