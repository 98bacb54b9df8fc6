/*
 * Enum of five named color styles, with no values or behavior attached.
 */
package com.privomex.pie2.components

enum class ColorStyle{
     Brand,
     Secondary,
     Dark,
     Inverse,
     InverseLight
}
