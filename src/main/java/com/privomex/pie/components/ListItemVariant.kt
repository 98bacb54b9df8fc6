package com.privomex.pie.components

/**
 * Background of a list item: the default surface, or none.
 */
enum class ListItemVariant {
    Default,
    Transparent,
}
