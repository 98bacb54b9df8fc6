package util

import androidx.compose.runtime.Immutable

/** A read-only list that Compose may treat as stable, so that passing it on skips recomposition. */
@Immutable
data class StableList<T>(val items: List<T>)

fun <T> Set<T>.toStableSet(): StableList<T> = StableList(toList())
