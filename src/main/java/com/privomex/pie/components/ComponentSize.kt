/*
 * Three sizes, with ordinals 0 to 2 following declaration order.
 */
package com.privomex.pie.components

public enum class ComponentSize {
  Small,
  Medium,
  Large,
}
