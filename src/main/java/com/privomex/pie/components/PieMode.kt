/*
 * Enumerates two modes, Default and Inverse, with no attached data.
 */
package com.privomex.pie.components

enum class PieMode {
    Default,
    Inverse,
}
