/*
 * Three text line modes, with ordinals 0 to 2 in declaration order.
 */
package com.privomex.pie.components

public enum class TextLineMode {
  SingleLine,
  MultiLine,
  Compact,
}
