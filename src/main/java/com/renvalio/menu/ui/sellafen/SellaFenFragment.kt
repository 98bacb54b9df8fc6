package com.renvalio.menu.ui.sellafen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privomex.pie.components.ButtonVariant
import com.renvalio.menu.viewmodel.MenuViewModel
import model.NoteMode
import model.NotesData
import resources.R
import sellafen.SellaFenScreen
import text.LocalizedText
import events.ConsumableEvent

/**
 * The item selector's notes screen ([SellaFenScreen]): the customer's note for the
 * item being chosen, starting from its current note. Saving hands the note (empty removes it) to the
 * item selector through the activity's [MenuViewModel.itemSelectorItemNotes]; the screen then closes.
 */
class SellaFenFragment : BottomSheetDialogFragment() {

    private val menuViewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            val note = arguments?.getString("ARGS_NOTES").orEmpty()
            val data = NotesData(
                title = LocalizedText.Resource(R.string.item_notes_title),
                subtitle = LocalizedText.Resource(R.string.basket_note_subtitle),
                hint = LocalizedText.Resource(R.string.basket_note_hint),
                note = note,
                primaryButtonText = LocalizedText.Resource(R.string.item_notes_save),
                secondaryButtonText = LocalizedText.Resource(R.string.basket_note_cancel),
                secondaryButtonVariant = ButtonVariant.Secondary,
                customerServiceLink = getString(R.string.basket_note_customer_service_link),
                mode = if (note.isBlank()) NoteMode.ADD else NoteMode.EDIT,
            )
            setContent {
                SellaFenScreen(
                    data = data,
                    onNoteChanged = ::save,
                    onDismiss = ::dismiss,
                    onCustomerServiceClick = { link -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) },
                    modifier = Modifier.testTag("item_notes"),
                )
            }
        }

    private fun save(note: String) {
        menuViewModel.itemSelectorItemNotes.value = ConsumableEvent(note.trim())
    }

    companion object {
        fun newInstance(notes: String?) = SellaFenFragment().apply { arguments = bundleOf("ARGS_NOTES" to notes) }
    }
}
