/*
 * Holds a dropdown's observable state in Compose snapshot state: the selected options, the text
 * field value, and the expanded and active flags, so reading composables recompose when any of
 * them change. Selection changes go through selectOption or clearSelection, which update the list
 * first and then pass a copy of it to the SelectionState callback. The display text and the
 * chevron rotation are derived from this state. Parceling writes only the constructor's
 * initialSelection, so a restored instance starts from that list and default text and flags, not
 * from later edits.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.parcelableCreator

class DropdownComponentState(
    private val initialSelection: List<DropdownOption>
) : Parcelable {
    /**
     * Seeded with the constructor list's entries; later edits change only this list, never
     * initialSelection.
     */
    private val selectedOptionsState = mutableStateListOf<DropdownOption>().apply {
        addAll(initialSelection)
    }

    var textFieldValue by mutableStateOf(TextFieldValue())      // internal value of matched text field
    var isExpanded by mutableStateOf(false)     // indicates if popup is shown
    var isActive by mutableStateOf(false)

    /**
     * Returns the backing list itself, not a copy, so edits made through it skip
     * onSelectionChange.
     */
    val selectedOptions: SnapshotStateList<DropdownOption>
        get() = selectedOptionsState

    /**
     * Clears only the typed text; selection, isExpanded and isActive stay as they are.
     */
    fun reset(){
        textFieldValue = TextFieldValue()
    }

    /**
     * Empties the list and the text before reporting, so the callback always receives an empty
     * list.
     */
    fun clearSelection(selectionType: SelectionState){
        selectedOptionsState.clear()
        reset()
        selectionType.onSelectionChange(emptyList())
    }

    /**
     * Animates between 0 and 180 degrees over 300 ms whenever isExpanded flips; it can only be
     * read inside composition.
     */
    val chevronRotation: State<Float>
        @Composable get() = animateFloatAsState(
            targetValue = if (isExpanded) 180f else 0f,
            animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
            label = "chevronRotation"
        )

    /**
     * Computes the current display text based on selection type.
     * - Single select: shows primaryText of the first selected option.
     * - Multi select: shows the count text derived from selectionType.
     */
    fun getDisplayText(selectionType: SelectionState): String {
        // For Single with nothing selected this yields an empty string.
        return when (selectionType) {
            is SelectionState.Single -> selectedOptionsState.firstOrNull()?.primaryText ?: ""
            is SelectionState.Multiple -> selectionType.selectionText(selectedOptionsState.size)
        }
    }

    /**
     * Applies selection behavior per selection type and updates internal state.
     * - Single: replaces selection with one option, collapses the list, and informs caller.
     * - Multiple: toggles the option and informs caller.
     */
    fun selectOption(option: DropdownOption, selectionType: SelectionState) {
        when (selectionType) {
            is SelectionState.Single -> {
                // Clearing before adding keeps at most one entry in single mode, even if the same
                // option is chosen again.
                selectedOptionsState.clear()
                selectedOptionsState.add(option)
                // toList hands the caller a snapshot, so later edits to the state list don't
                // change what it received.
                selectionType.onSelectionChange(selectedOptionsState.toList())
                isExpanded = false
                reset()
            }

            is SelectionState.Multiple -> {
                // Membership uses DropdownOption equality, so selecting an option that is already
                // present removes it: choosing A twice leaves A unselected.
                if (selectedOptionsState.contains(option)) selectedOptionsState.remove(option)
                else selectedOptionsState.add(option)
                selectionType.onSelectionChange(selectedOptionsState.toList())
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many options to read; the two must
        // keep the same order.
        dest.writeInt(initialSelection.size)
        initialSelection.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownComponentState> = DropdownComponentStateCreator()
    }

    class DropdownComponentStateCreator : Parcelable.Creator<DropdownComponentState> {
        override fun createFromParcel(parcel: Parcel): DropdownComponentState {
            val size = parcel.readInt()
            val list = ArrayList<DropdownOption>(size)
            for (i in 0 until size) {
                // Each option is read back with its parcelize creator in the order writeToParcel
                // wrote it.
                list.add(parcelableCreator<DropdownOption>().createFromParcel(parcel))
            }
            return DropdownComponentState(list)
        }

        override fun newArray(size: Int): Array<DropdownComponentState?> {
            return arrayOfNulls(size)
        }
    }
}
