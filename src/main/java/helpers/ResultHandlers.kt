package helpers

import either.Either

/** Hands a result's failure or value to the matching callback. */
object ResultHandlers {
    inline fun <L, R> handle(result: Either<L, R>, onFail: (L) -> Unit, onSuccess: (R) -> Unit) {
        when (result) {
            is Either.Left -> onFail(result.value)
            is Either.Right -> onSuccess(result.value)
        }
    }
}
