package com.renvalio.menu.ui.basketpage.baskenotes

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.basket.notes.BasketNotesScreen
import app.basket.notes.BasketNotesUiModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privomex.pie.components.ButtonVariant
import model.NoteMode
import model.NotesData
import resources.R
import text.LocalizedText
import theme.AppTheme

/**
 * The basket's note sheet, opened with the note written so far: a changed note is handed back as
 * the fragment result [RESULT_KEY] (under "note"), and the sheet closes.
 */
class BasketNotesBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val note = requireArguments().getString(EXTRA_NOTE).orEmpty()
            val data = NotesData(
                title = LocalizedText.Resource(R.string.basket_note_title),
                subtitle = LocalizedText.Resource(R.string.basket_note_subtitle),
                hint = LocalizedText.Resource(R.string.basket_note_hint),
                note = note,
                primaryButtonText = LocalizedText.Resource(R.string.basket_note_save),
                secondaryButtonText = LocalizedText.Resource(R.string.basket_note_cancel),
                secondaryButtonVariant = ButtonVariant.Secondary,
                customerServiceLink = getString(R.string.basket_note_customer_service_link),
                mode = if (note.isBlank()) NoteMode.ADD else NoteMode.EDIT,
            )
            setContent {
                AppTheme {
                    BasketNotesScreen(
                        BasketNotesUiModel(
                            data = data,
                            onNoteChanged = { changed ->
                                parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf("note" to changed))
                                dismiss()
                            },
                            onCustomerServiceClick = { link -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) },
                        ),
                        onDismiss = ::dismiss,
                    )
                }
            }
        }

    companion object {
        const val RESULT_KEY = "basket_note"
        private const val EXTRA_NOTE = "EXTRA_NOTE"

        fun newInstance(note: String): BasketNotesBottomSheetFragment =
            BasketNotesBottomSheetFragment().apply { arguments = bundleOf(EXTRA_NOTE to note) }
    }
}
