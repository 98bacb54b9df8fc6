package com.privomex.pie2.components

/** The spinner's colour variants are the component colour styles. */
typealias SpinnerVariant = ColorStyle

/** A dialog aligns its text and contents by the component alignment (start or centre). */
typealias DialogAlignment = Alignment

/** An app bar is filled or transparent. */
typealias AppBarVariant = FillStyle

/** Icon buttons take the button variants. */
typealias IconButtonStyle = ButtonVariant

/** A floating action button's variant is its emphasis. */
typealias FabVariant = ButtonEmphasis
