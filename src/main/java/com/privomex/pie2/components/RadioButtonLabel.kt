package com.privomex.pie2.components

import com.privomex.pie2.utils.TextSequence
import com.privomex.pie2.utils.toPieText

/**
 * The label of a radio button: visible text beside the radio, or a description that only screen
 * readers get.
 */
sealed interface RadioButtonLabel {
    class Text(val text: TextSequence) : RadioButtonLabel, ComponentMarker2 {
        constructor(text: String) : this(text.toPieText())
    }

    data class InvisibleLabel(val contentDescription: String) : RadioButtonLabel
}

/** The state of a radio button. */
enum class RadioButtonState { Enabled, Disabled, Error }
