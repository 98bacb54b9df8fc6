/*
 * Two fill choices for a component: a solid fill or a transparent one.
 */
package com.privomex.pie2.components

enum class FillStyle {
        Filled,
        Transparent
}
