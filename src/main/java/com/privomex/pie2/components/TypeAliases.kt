package com.privomex.pie2.components

/** The spinner's colour variants are the component colour styles. */
typealias SpinnerVariant = ColorStyle

/** A dialog aligns its text and contents by the component alignment (start or centre). */
typealias DialogAlignment = Alignment
