/*
 * Enumerates four colour roles: Brand, Primary, Secondary and Inverse.
 */
package com.privomex.pie.components

enum class ColorRole {
    Brand,
    Primary,
    Secondary,
    Inverse,
}
