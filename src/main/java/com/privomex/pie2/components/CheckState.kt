/*
 * Lists the three possible check states; declaration order sets each constant's ordinal.
 */
package com.privomex.pie2.components

public enum class CheckState {
  Checked,
  Unchecked,
  PartiallyChecked
}
