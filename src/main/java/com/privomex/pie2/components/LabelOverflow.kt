package com.privomex.pie2.components

/** How a label that does not fit behaves: Wrap onto more lines, or Ellipsis on one line. */
enum class LabelOverflow {
    Wrap,
    Ellipsis,
}
