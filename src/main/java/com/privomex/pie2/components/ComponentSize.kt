/*
 * Five size steps, declared in ascending order from ExtraSmall to ExtraLarge.
 */
package com.privomex.pie2.components

// Generic sizing
enum class ComponentSize {
        ExtraSmall,
        Small,
        Medium,
        Large,
        ExtraLarge
}
