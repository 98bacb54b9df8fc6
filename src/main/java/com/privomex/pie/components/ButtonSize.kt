/*
 * Two button sizes, Large and Small, with no extra data.
 */
package com.privomex.pie.components

enum class ButtonSize {
    Large,
    Small;
}
