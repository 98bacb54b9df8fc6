package resources2

/** A copy of this list with [block]'s changes; the list itself stays as it was. */
fun <T> List<T>.mutate(block: MutableList<T>.() -> Unit): List<T> = toMutableList().apply(block)
