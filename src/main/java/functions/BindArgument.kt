package functions

/** [function] with its argument fixed to [argument]. */
fun <T> bindArgument(function: (T) -> Unit, argument: T): () -> Unit = { function(argument) }

/** [function] with its second argument fixed to [second]. */
fun <A, B, R> bindSecond(function: suspend (A, B) -> R, second: B): suspend (A) -> R = { first -> function(first, second) }
