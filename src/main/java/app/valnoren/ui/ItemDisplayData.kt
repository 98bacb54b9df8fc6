/*
 * Wraps one search-screen action for display and recursively wraps its sub-items into a tree of
 * the same type. It keeps Compose state cells for the quantity and for the error, focus and
 * checked flags, and a plain mutable context string. Equality, hashing and text form are written
 * by hand over every constructor property.
 */
package app.valnoren.ui

import Cj.DomainSearchScreenAction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ItemDisplayData(
    val item: DomainSearchScreenAction,
    val subItems: ImmutableList<ItemDisplayData> = item.subItems.map(::ItemDisplayData).toImmutableList(),
    var additionalContext: String = "",
    private val assumedQuantity: MutableState<Int> = mutableIntStateOf(item.quantity ?: 0),
    val isError: MutableState<Boolean> = mutableStateOf(false),
    val isFocused: MutableState<Boolean> = mutableStateOf(false),
    val isChecked: MutableState<Boolean> = mutableStateOf(false),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemDisplayData) return false

        if (item != other.item) return false
        // The list comparison calls each child's equals in turn, so this recurses through the
        // whole sub-item tree.
        if (subItems != other.subItems) return false
        if (additionalContext != other.additionalContext) return false
        if (assumedQuantity != other.assumedQuantity) return false
        if (isError != other.isError) return false
        if (isFocused != other.isFocused) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier combination over the same seven properties that equals compares,
        // so equal instances produce equal hashes.
        var result = item.hashCode()
        result = 31 * result + subItems.hashCode()
        result = 31 * result + additionalContext.hashCode()
        result = 31 * result + assumedQuantity.hashCode()
        result = 31 * result + isError.hashCode()
        result = 31 * result + isFocused.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String =
        "ItemDisplayData(item=$item, subItems=$subItems, additionalContext=$additionalContext, " +
            "assumedQuantity=$assumedQuantity, isError=$isError, isFocused=$isFocused, isChecked=$isChecked)"
}
