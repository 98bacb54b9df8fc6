/*
 * Declares four size steps as enum constants, Large down to ExtraSmall.
 */
package com.privomex.pie2.components

enum class ComponentSize3 {
    Large,
    Medium,
    Small,
    ExtraSmall,
}
