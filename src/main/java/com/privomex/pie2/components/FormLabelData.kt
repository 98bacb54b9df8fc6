package com.privomex.pie2.components

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a form label shows: its text, an optional "optional" marker and the supporting content at
 * its end.
 */
@Parcelize
data class FormLabelData(
    val text: String,
    val optional: String? = null,
    val trailingContent: SupportingText = SupportingText.NoneText,
) : Parcelable

/** The variant of an assistive text under a field. */
enum class AssistiveTextVariant { Default, Error, Success }
