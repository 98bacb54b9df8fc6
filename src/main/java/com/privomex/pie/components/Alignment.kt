/*
 * Two alignment choices, Center and Start, distinct from Compose's own Alignment type.
 */
package com.privomex.pie.components

enum class Alignment {
    Center,
    Start,
}
