/*
 * Selects the app bar style: Filled uses the theme background, while Transparent starts fully
 * see-through.
 */
package com.privomex.pie.components

enum class AppBarVariant {
    Filled,
    Transparent,
}
