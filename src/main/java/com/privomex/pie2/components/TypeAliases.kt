package com.privomex.pie2.components

/** The spinner's colour variants are the component colour styles. */
typealias SpinnerVariant = ColorStyle
