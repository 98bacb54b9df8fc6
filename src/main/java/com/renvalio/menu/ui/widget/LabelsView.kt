/*
 * Lays out label chips side by side: each addLabel call appends one TextView showing the label,
 * with a fixed gap on its right.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import iconography.IconographyFormatFactory

/** The row of an item's labels (vegetarian, vegan, hot...), one chip of text each. */
class LabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun addLabel(type: Labels.Label, iconographyFormatFactory: IconographyFormatFactory) {
        addView(TextView(context).apply {
            // A data object's toString is its simple name, so Vegan shows as "Vegan".
            text = type.toString()
            setPadding(0, 0, PADDING_PX, 0)
        })
    }

    private companion object {
        const val PADDING_PX = 16
    }
}
