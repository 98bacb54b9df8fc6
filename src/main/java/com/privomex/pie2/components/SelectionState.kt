/*
 * Models dropdown selection as multiple or single choice, and each variant exposes its current
 * selections and a change callback that takes a list. Multiple returns its initial list unchanged,
 * while Single turns a one-option callback into the list form.
 */
package com.privomex.pie2.components

sealed interface SelectionState {
    /**
     * Component manages tracking and modifying its own selections.
     */
    data class Multiple(
        val selectionText: (Int) -> String,
        override val onSelectionChange: (List<DropdownOption>) -> Unit,
        private val initialSelection: List<DropdownOption>,
    ) : SelectionState {
        override val selections: List<DropdownOption>
            get() = initialSelection
    }

    /**
     * Component manages tracking and modifying its own selections.
     */
    data class Single(
        private val onOptionSelected: (DropdownOption) -> Unit,
        private val preselectedOption: DropdownOption?,
    ) : SelectionState {
        override val selections: List<DropdownOption> =
            preselectedOption?.let(::listOf) ?: emptyList()
        /**
         * single() throws unless the list holds exactly one option, so callers must pass one.
         */
        override val onSelectionChange: (List<DropdownOption>) -> Unit = {
            onOptionSelected(it.single())
        }
    }

    val selections: List<DropdownOption>
    val onSelectionChange: (List<DropdownOption>) -> Unit
}
