/*
 * Width modes: the tokens give Fixed a theme inset and give Fluid none.
 */
package com.privomex.pie2.components

enum class SegmentedWidth {
    Fixed, Fluid
}
