/*
 * Reports its id through the callback only when the shared selected state currently holds that
 * same id.
 */
package paymentoptions

import androidx.compose.runtime.MutableState

internal class SelectionSyncEffect(
    private val value: String,
    private val onSelect: (String) -> Unit,
    private val selected: MutableState<String>,
) {
    operator fun invoke() {
        if (selected.value == value) {
            onSelect(value)
        }
    }
}
