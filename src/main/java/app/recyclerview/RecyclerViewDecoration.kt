/*
 * These extensions let a RecyclerView hold at most one item decoration, because setDecoration
 * removes every existing one first. Passing null only clears them.
 */
package app.recyclerview

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getFirstDecoration() =
    if (itemDecorationCount > 0) {
        getItemDecorationAt(0)
    } else {
        null
    }

fun RecyclerView.setDecoration(value: RecyclerView.ItemDecoration?) {
    while (getFirstDecoration() != null) {
        removeItemDecorationAt(0)
    }
    value?.also(::addItemDecoration)
}
