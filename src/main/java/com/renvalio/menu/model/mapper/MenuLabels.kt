/*
 * Maps label strings to Labels.Label values case-insensitively, keeping input order and dropping
 * unknown strings.
 */
package com.renvalio.menu.model.mapper

import com.renvalio.menu.ui.widget.Labels

fun mapLabels(labels: List<String>): List<Labels.Label> {
    val newList = mutableListOf<Labels.Label>()
    for (label in labels) {
        // For example, "HOT" and "spicy" yield only Hot; duplicate labels are kept.
        when (label.lowercase()) {
            "vegetarian" -> Labels.Label.Vegetarian
            "hot" -> Labels.Label.Hot
            "vegan" -> Labels.Label.Vegan
            "alcohol" -> Labels.Label.Alcohol
            else -> null
        }?.let {
            newList.add(it)
        }
    }
    return newList
}
