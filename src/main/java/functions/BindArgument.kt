package functions

/** [function] with its argument fixed to [argument]. */
fun <T> bindArgument(function: (T) -> Unit, argument: T): () -> Unit = { function(argument) }
