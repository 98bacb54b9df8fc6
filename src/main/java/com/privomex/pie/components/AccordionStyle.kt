/*
 * Two visual variants of the accordion: Default and LowEmphasis.
 */
package com.privomex.pie.components

public enum class AccordionStyle {
  Default,
  LowEmphasis,
}
