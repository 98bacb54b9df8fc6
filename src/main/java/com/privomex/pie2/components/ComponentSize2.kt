/*
 * Lists five size variants, ordered from Large down to ExtraSmall.
 */
package com.privomex.pie2.components

/**
 * Component size variants.
 */
enum class ComponentSize2 {
    Large,
    Medium,
    SmallExpressive,
    SmallProductive,
    ExtraSmall,
}
