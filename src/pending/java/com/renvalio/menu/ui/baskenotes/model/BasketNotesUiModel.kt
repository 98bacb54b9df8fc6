/*
 * Holds the data for one basket-note prompt (its basket product, status, title, note text, and the
 * labels and colour of its two actions) as a Parcelable so it can travel in a Bundle.
 */
package com.renvalio.menu.ui.baskenotes.model

import android.os.Parcelable
import basketnotes.BasketNoteStatus
import com.privomex.pie.components.TextColor
import com.renvalio.utilities.text.TextResource
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasketNotesUiModel(
    val basketProductId: String,
    val status: BasketNoteStatus,
    val title: TextResource,
    val note: String,
    val positiveText: TextResource,
    val negativeText: TextResource,
    val negativeTextColor: TextColor,
) : Parcelable
