/*
 * Sealed parcelable labels; each variant hands the base a FormLabelData built from text parts,
 * supplied whole, or from a content description.
 */
package com.privomex.pie2.components

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Label(
    data: FormLabelData
) : Parcelable {
    /**
     * FormLabel overrides this with its own property; other variants keep the one built for the
     * superclass.
     */
    open val data: FormLabelData = data

    @Parcelize
    data class Text(
        private val text: String,
        private val optional: String? = null,
        private val trailingContent: SupportingText = SupportingText.NoneText
    ) : Label(FormLabelData(text, optional, trailingContent)), ComponentMarker2

    @Parcelize
    data class FormLabel internal constructor(
        override val data: FormLabelData
    ) : Label(data), ComponentMarker2

    @Parcelize
    data class Invisible(private val contentDescription: String) :
        Label(FormLabelData(contentDescription))
}
