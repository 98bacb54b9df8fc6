package functions

/** [function] with its argument fixed to [argument]. */
fun <T> bindArgument(function: (T) -> Unit, argument: T): () -> Unit = { function(argument) }

/** [function] with its second argument fixed to [second]. */
fun <A, B, R> bindSecond(function: suspend (A, B) -> R, second: B): suspend (A) -> R = { first -> function(first, second) }

/** [function] with its three arguments fixed. */
fun <A, B, C, R> bind3(function: (A, B, C) -> R, a: A, b: B, c: C): () -> R = { function(a, b, c) }

/** [function] with its four arguments fixed. */
fun <A, B, C, D, R> bind4(function: (A, B, C, D) -> R, a: A, b: B, c: C, d: D): () -> R = { function(a, b, c, d) }

/** [function] with its six arguments fixed. */
fun <A, B, C, D, E, F, R> bind6(function: (A, B, C, D, E, F) -> R, a: A, b: B, c: C, d: D, e: E, f: F): () -> R =
    { function(a, b, c, d, e, f) }
