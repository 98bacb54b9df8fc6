package uistate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import text.LocalizedText

/**
 * One date of the fulfilment times sheet: its [label] and [subLabel] on the date's card, and the
 * time [slots] offered on it (none: the date is listed but can't be chosen).
 */
@Parcelize
data class ModifierGroup(
    val label: LocalizedText,
    val subLabel: LocalizedText,
    val slots: List<Slot>,
) : Parcelable {
    /** A time slot: [id] is the time as the checkout takes it, [label] what the dropdown shows. */
    @Parcelize
    data class Slot(val id: String, val label: LocalizedText) : Parcelable
}
