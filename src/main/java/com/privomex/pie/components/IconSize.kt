/*
 * Four icon sizes, declared from Large down to ExtraSmall.
 */
package com.privomex.pie.components

enum class IconSize {
    Large,
    Medium,
    Small,
    ExtraSmall;
}
