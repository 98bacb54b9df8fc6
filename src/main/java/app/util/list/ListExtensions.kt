package app.util.list

/** Replaces the first element matching [predicate] with [element], or adds [element] at the end. */
fun <T> MutableList<T>.addOrReplace(element: T, predicate: (T) -> Boolean) {
    val index = indexOfFirst(predicate)
    if (index >= 0) set(index, element) else add(element)
}
