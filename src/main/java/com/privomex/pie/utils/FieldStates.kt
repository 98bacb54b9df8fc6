package com.privomex.pie.utils

/** A field state in which the text can be typed into (enabled, error). */
interface EditableState

/** A field state in which the field can take focus and show the focused border (enabled, error, read-only). */
interface FocusableState
