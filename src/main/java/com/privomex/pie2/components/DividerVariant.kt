/*
 * Defines the two divider variants, Default and Inverse.
 */
package com.privomex.pie2.components

/**
 * Divider variants.
 */
enum class DividerVariant {
    Default,

    Inverse,
}
