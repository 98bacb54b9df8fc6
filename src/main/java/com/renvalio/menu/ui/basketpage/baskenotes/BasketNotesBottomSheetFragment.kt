package com.renvalio.menu.ui.basketpage.baskenotes

import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The basket's note sheet, opened with the note written so far. Nothing in the build sends the events
 * that open it (ShowBasketNotes, GoToBasketNoteScreenEvent): the basket's notes pill opens NotesRoute.
 */
class BasketNotesBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_NOTE = "EXTRA_NOTE"

        fun newInstance(note: String): BasketNotesBottomSheetFragment =
            BasketNotesBottomSheetFragment().apply { arguments = bundleOf(EXTRA_NOTE to note) }
    }
}
