/*
 * Lists five button sizes, declared in order from Large to ExtraSmall.
 */
package com.privomex.pie.components

public enum class ButtonSize2 {
    Large,
    Medium,
    SmallExpressive,
    SmallProductive,
    ExtraSmall
}
