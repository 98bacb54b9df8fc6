package com.renvalio.menu.ui.sellafen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.theme.JetTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.menu.R
import com.renvalio.menu.viewmodel.MenuViewModel
import events.ConsumableEvent

/**
 * The item selector's notes screen: the customer's note for the item being chosen, starting from
 * its current note. Saving hands the note (empty removes it) to the item selector through the
 * activity's [MenuViewModel.itemSelectorItemNotes] and closes.
 */
class SellaFenFragment : BottomSheetDialogFragment() {

    private val menuViewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                var note by rememberSaveable { mutableStateOf(arguments?.getString("ARGS_NOTES").orEmpty()) }
                JetTheme {
                    Column(Modifier.padding(16.dp).testTag("item_notes")) {
                        Text(stringResource(R.string.item_notes_title))
                        OutlinedTextField(
                            value = note,
                            onValueChange = { note = it },
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("item_notes_field"),
                        )
                        Button(onClick = { save(note) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                            Text(stringResource(R.string.item_notes_save))
                        }
                    }
                }
            }
        }

    private fun save(note: String) {
        menuViewModel.itemSelectorItemNotes.value = ConsumableEvent(note.trim())
        dismiss()
    }

    companion object {
        fun newInstance(notes: String?) = SellaFenFragment().apply { arguments = bundleOf("ARGS_NOTES" to notes) }
    }
}
