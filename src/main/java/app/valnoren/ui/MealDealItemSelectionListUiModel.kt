/*
 * Holds the content of an item-selection list: a title, an optional header icon, body lines,
 * display items, feedback actions and a string-to-string map of placeholders. Equality, hashing
 * and text form are hand-written over all six properties. Comparing items delegates to
 * ItemDisplayData's own equals.
 */
package app.valnoren.ui

import Cj.SearchDistrict
import app.valnoren.model.FeedbackAction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

class MealDealItemSelectionListUiModel(
    val title: String,
    val headerIcon: SearchDistrict? = null,
    val body: ImmutableList<String>,
    val items: ImmutableList<ItemDisplayData>,
    val actions: ImmutableList<FeedbackAction>,
    val placeholders: ImmutableMap<String, String>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealDealItemSelectionListUiModel) return false

        if (title != other.title) return false
        if (headerIcon != other.headerIcon) return false
        if (body != other.body) return false
        // Compares element by element, so two models whose item lists differ only in order are
        // unequal.
        if (items != other.items) return false
        if (actions != other.actions) return false
        if (placeholders != other.placeholders) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null header icon contributes 0, so every model without an icon hashes that property
        // the same way.
        result = 31 * result + (headerIcon?.hashCode() ?: 0)
        result = 31 * result + body.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + actions.hashCode()
        result = 31 * result + placeholders.hashCode()
        return result
    }

    override fun toString(): String =
        "MealDealItemSelectionListUiModel(title=$title, headerIcon=$headerIcon, body=$body, items=$items, " +
            "actions=$actions, placeholders=$placeholders)"
}
