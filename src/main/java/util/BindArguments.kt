package util

/** This function with its argument given: called later, it calls this function with [argument]. */
fun <A, R> ((A) -> R).bindArgument(argument: A): () -> R = { this(argument) }

/** This function with its three arguments given: called later, it calls this function with them. */
fun <A, B, C, R> ((A, B, C) -> R).bindArguments(first: A, second: B, third: C): () -> R = { this(first, second, third) }
